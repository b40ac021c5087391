package com.belbetra.nv.map.config;

import android.content.Context;

/**
 * The map expansion config (POI rectangles) from a text file. The map draws no POI rectangles,
 * so nothing is loaded.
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
