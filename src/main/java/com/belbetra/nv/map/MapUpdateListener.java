package com.belbetra.nv.map;

import hmi.mapctrls.HPGlobalVars;

/**
 * The engine asks for a map update (after gestures and map tasks).
 */
public class MapUpdateListener implements HPGlobalVars.HPMapViewUpdateInterface {

	@Override
	public void OnUpdate(boolean isUpdateMap) {
		CldMapController.getInstatnce().updateMap(isUpdateMap);
	}
}
