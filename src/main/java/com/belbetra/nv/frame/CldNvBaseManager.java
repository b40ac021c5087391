package com.belbetra.nv.frame;

/**
 * SDK manager: holds the app's properties for the engine start.
 */
public class CldNvBaseManager {
	private static CldNvBaseManager mInstance;
	private AppProperty mAppProperty;
	private boolean mIsCallMeSDK = false;

	public static class AppProperty {
		public boolean useOpenPlatForm = false;
	}

	public static CldNvBaseManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldNvBaseManager();
		}
		return mInstance;
	}

	public AppProperty getAppProperty() {
		return mAppProperty;
	}

	public boolean isCallMeSDK() {
		return mIsCallMeSDK;
	}
}
