package com.belbetra.nv.util;

import com.belbetra.ols.env.base.CldOlsEnv;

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
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array.length - 1 - i; j++) {
				if (array[j] > array[j + 1]) {
					int t = array[j];
					array[j] = array[j + 1];
					array[j + 1] = t;
				}
			}
		}
	}
}
