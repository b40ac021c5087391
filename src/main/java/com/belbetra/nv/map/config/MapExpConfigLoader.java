package com.belbetra.nv.map.config;

import android.content.Context;

/**
 * Loads the map expansion config (POI rectangles) from a text file.
 */
public class MapExpConfigLoader {
	private static MapExpConfigLoader mInstance;

	public static synchronized MapExpConfigLoader getInstatnce() {
		if (mInstance == null) {
			mInstance = new MapExpConfigLoader();
		}
		return mInstance;
	}

	public void loadMapExpConfig(Context context, String filePath) {
	}
}
