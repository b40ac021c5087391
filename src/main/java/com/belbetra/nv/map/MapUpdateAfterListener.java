package com.belbetra.nv.map;

import hmi.mapctrls.HPMapListener;

/**
 * Called by the engine after it drew the master map view; the SDK's overlays go on top.
 */
public class MapUpdateAfterListener implements HPMapListener.HPOnMasterAfterUpdateInterface {

	@Override
	public int OnMasterAfterUpdate(Object in_ptScreen, int hVSN) {
		return 0;
	}
}
