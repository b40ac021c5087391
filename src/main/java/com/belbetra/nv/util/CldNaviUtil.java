package com.belbetra.nv.util;

import com.belbetra.ols.env.base.CldOlsEnv;

import java.util.Arrays;

public class CldNaviUtil {
	/** Test build (test servers, nvconfig.ini overrides). */
	public static boolean isTestVerson() {
		return false;
	}

	/** Online services in test mode. */
	public static boolean isOlsTestVer() {
		return false;
	}

	public static String getAuthKey() {
		return CldOlsEnv.getInstance().getKey();
	}

	/** Position upload settings; no job uploads positions (see CldLoctionUpl). */
	public static void setLocUploadInterval(boolean upload, int interval, int intervalEx) {
	}

	/** Sorts ascending, in place. */
	public static void bubbleSort(int[] array) {
		if (array != null) {
			Arrays.sort(array);
		}
	}
}
