/*
 * Reads screen size, tablet class, build facts and SIM and phone values, mostly through the
 * context stored by CldBase. Before CldBase.init the screen size reads 0 and the telephony values
 * read "". getServiceProvider maps the SIM operator code to a small provider number.
 */
package com.belbetra.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belbetra.base.CldBase;

import java.util.function.Function;

/**
 * Phone and SIM facts. Values that need a permission the app lacks read as "".
 */
public class CldPhoneManager {

	private static TelephonyManager getTm() {
		Context ctx = CldBase.getAppContext();
		if (ctx == null) {
			return null;
		}
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static DisplayMetrics getMetrics() {
		Context ctx = CldBase.getAppContext();
		if (ctx == null) {
			return null;
		}
		return ctx.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		DisplayMetrics dm = getMetrics();
		// 0 when CldBase has no context yet.
		return dm == null ? 0 : dm.widthPixels;
	}

	public static int getScreenHeight() {
		DisplayMetrics dm = getMetrics();
		return dm == null ? 0 : dm.heightPixels;
	}

	public static boolean isTabletDevice(Context context) {
		if (context == null) {
			return false;
		}
		// Large and extra-large screen layouts count as tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** What read gives from the TelephonyManager; "" without one, on null or when it throws. */
	private static String readTm(Function<TelephonyManager, String> read) {
		// Any exception, such as a SecurityException when the app lacks the phone permission,
		// becomes "" instead of reaching the caller.
		try {
			TelephonyManager tm = getTm();
			String value = tm == null ? null : read.apply(tm);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimOperator() {
		return readTm(TelephonyManager::getSimOperator);
	}

	@SuppressWarnings("deprecation")
	public static String getImei() {
		return readTm(TelephonyManager::getDeviceId);
	}

	public static String getImsi() {
		return readTm(TelephonyManager::getSubscriberId);
	}

	public static String getSimSerialNumber() {
		return readTm(TelephonyManager::getSimSerialNumber);
	}

	public static String getPhoneNumber() {
		return readTm(TelephonyManager::getLine1Number);
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSDKVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Operator of the SIM: 4 mobile, 5 telecom, 6 unicom, 0 unknown or no SIM.
	 */
	public static int getServiceProvider() {
		String op = getSimOperator();
		// Anything shorter than five characters, including the "" that readTm gives on failure,
		// means no usable operator.
		if (op == null || op.length() < 5) {
			return 0;
		}
		// Codes are compared as whole strings, so "46000" maps to 4 while a longer code that
		// starts with it, such as "460001", falls to 0.
		switch (op) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return 4;
		case "46003":
		case "46005":
		case "46011":
			return 5;
		case "46001":
		case "46006":
		case "46009":
			return 6;
		default:
			return 0;
		}
	}
}
