/*
 * Three on/off switches stored as booleans in CldSetting under fixed keys. Each getter reads the
 * store directly, so a setter's change is seen at once, and a switch never set reads as off.
 */
package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * Switches of the K-family layers (parks, fellows, RC events), kept in CldSetting.
 */
public class CldKclanSetting {
	private static final String KEY_PARK = "CldKclanSetting_park";
	private static final String KEY_KFELLOW = "CldKclanSetting_kfellow";
	private static final String KEY_RC_EVENT = "CldKclanSetting_rcEvent";

	public static boolean isParkOpen() {
		return CldSetting.getBoolean(KEY_PARK, false);
	}

	public static void setParkOpen(boolean open) {
		CldSetting.put(KEY_PARK, open);
	}

	public static boolean isViewKFellowOpen() {
		return CldSetting.getBoolean(KEY_KFELLOW, false);
	}

	public static void setViewKFellowOpen(boolean open) {
		CldSetting.put(KEY_KFELLOW, open);
	}

	public static boolean isViewRcEventOpen() {
		return CldSetting.getBoolean(KEY_RC_EVENT, false);
	}

	public static void setViewRcEventOpen(boolean open) {
		CldSetting.put(KEY_RC_EVENT, open);
	}

	/**
	 * Holds no state to release, since every value lives in CldSetting.
	 */
	public static void uninit() {
	}
}
