package com.belbetra.nv.map;

import hmi.mapctrls.HPMapListener;

/**
 * Called by the engine before it draws the master map view.
 */
public class MapUpdateBeforeListener implements HPMapListener.HPOnBeforeUpdateInterface {

	@Override
	public int OnBeforeUpdate(Object in_ptScreen, int hVSN) {
		return 0;
	}
}
