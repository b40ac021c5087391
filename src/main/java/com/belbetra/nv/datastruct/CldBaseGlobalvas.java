package com.belbetra.nv.datastruct;

import android.graphics.Rect;

/**
 * Process-wide values shared by the map and guidance code.
 */
public class CldBaseGlobalvas {
	private static CldBaseGlobalvas mInstance;

	/** Screen size in pixels, set at engine start. */
	public Rect screenRect = new Rect();
	/** The GL map surface is ready. */
	public boolean bInitGl = false;
	/** Scale of the map icons. */
	public float baseScal = 1.0f;

	public static synchronized CldBaseGlobalvas getInstance() {
		if (mInstance == null) {
			mInstance = new CldBaseGlobalvas();
		}
		return mInstance;
	}

	public void destroy() {
		screenRect = new Rect();
		bInitGl = false;
		baseScal = 1.0f;
	}
}
