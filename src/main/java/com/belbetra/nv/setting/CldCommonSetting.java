package com.belbetra.nv.setting;

/**
 * Licence material handed to the engine at start.
 */
public class CldCommonSetting {
	private static CldCommonSetting mInstance;
	private String mDeviceID = "";
	private String mLicense = "";
	private String mMagicCode = "";

	public static synchronized CldCommonSetting getInstatnce() {
		if (mInstance == null) {
			mInstance = new CldCommonSetting();
		}
		return mInstance;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public String getLicense() {
		return mLicense;
	}

	public String getMagicCode() {
		return mMagicCode;
	}
}
