/*
 * Stores one application context for the SDK's device and storage helpers, which read null before
 * init succeeds.
 */
package com.belbetra.base;

import android.content.Context;

/**
 * Holds the application context for the SDK's helpers.
 */
public class CldBase {

	private static Context mAppContext;

	public static int init(CldBaseParam param) {
		if (param == null || param.ctx == null) {
			return -1;
		}
		Context app = param.ctx.getApplicationContext();
		// Falls back to the given context when it has no application context.
		mAppContext = (app != null) ? app : param.ctx;
		return 0;
	}

	public static boolean isInit() {
		return mAppContext != null;
	}

	public static Context getAppContext() {
		return mAppContext;
	}
}
