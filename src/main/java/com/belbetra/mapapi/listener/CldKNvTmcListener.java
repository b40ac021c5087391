package com.belbetra.mapapi.listener;

import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.map.CldMapController;

/**
 * Redraws the map when the road events change.
 */
public class CldKNvTmcListener implements CldKNvTmc.ICldKNvTmcListener {

	@Override
	public void onUpdate() {
		CldMapController.getInstatnce().updateMap(true);
	}
}
