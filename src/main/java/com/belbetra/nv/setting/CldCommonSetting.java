/*
 * A lazily created singleton that supplies the licence material; creation is synchronized, so
 * concurrent first calls share one instance.
 */
package com.belbetra.nv.setting;

/**
 * Licence material handed to the engine at start.
 */
public class CldCommonSetting {
	private static CldCommonSetting mInstance;

	public static synchronized CldCommonSetting getInstatnce() {
		if (mInstance == null) {
			mInstance = new CldCommonSetting();
		}
		return mInstance;
	}

	public String getDeviceID() {
		return "";
	}

	public String getLicense() {
		return "";
	}

	public String getMagicCode() {
		return "";
	}
}
