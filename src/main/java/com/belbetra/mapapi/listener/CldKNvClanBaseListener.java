package com.belbetra.mapapi.listener;

import com.belbetra.log.CldLog;
import com.belbetra.nv.kclan.CldKNvClanBase;

/**
 * The map's listener of the K-clan init.
 */
public class CldKNvClanBaseListener implements CldKNvClanBase.ICldKNvClanBaseListener {

	@Override
	public void onInitResult(int errCode) {
		CldLog.d("kclan", "init:" + errCode);
	}
}
