/*
 * Lazily created singleton whose two methods forward to the CldGuide static checks for real and
 * simulated navigation. It keeps no state of its own.
 */
package com.belbetra.navisdk.utils;

import com.belbetra.nv.guide.CldGuide;

/**
 * Whether real or simulated navigation is running.
 */
public class CldGuideRecord {
	private static CldGuideRecord mInstance;

	public static synchronized CldGuideRecord getInStance() {
		if (mInstance == null) {
			mInstance = new CldGuideRecord();
		}
		return mInstance;
	}

	public boolean isNaviStatu() {
		return CldGuide.isInNaviStatus();
	}

	public boolean isNaviEmulate() {
		return CldGuide.isInNaviEmuStatus();
	}
}
