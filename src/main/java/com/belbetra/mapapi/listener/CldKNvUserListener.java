package com.belbetra.mapapi.listener;

import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.nv.kclan.CldKNvUser;

/**
 * Puts the K-family members on the map when they change.
 */
public class CldKNvUserListener implements CldKNvUser.ICldKNvUserListener {

	@Override
	public void onUpdate() {
		CldKclanUtil.updateKUserToHotSpots();
	}
}
