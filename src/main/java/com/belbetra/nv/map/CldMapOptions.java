package com.belbetra.nv.map;

import hmi.packages.HPDefine;

/**
 * Start options of the map: centre (world units), view mode and render mode.
 */
public class CldMapOptions {
	public HPDefine.HPWPoint mapCenter = new HPDefine.HPWPoint();
	/** 0 north up, 1 heading up, 2 3D. */
	public int mapViewMode = 0;
	/** 1 day, 2 night. */
	public int mapRenderMode = 1;

	public CldMapOptions() {
		mapCenter.x = 419364588L;
		mapCenter.y = 143908600L;
	}
}
