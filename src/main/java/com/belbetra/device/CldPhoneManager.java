package com.belbetra.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belbetra.base.CldBase;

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
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getSimOperator() {
		try {
			TelephonyManager tm = getTm();
			return tm == null ? "" : tm.getSimOperator();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getImei() {
		try {
			TelephonyManager tm = getTm();
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi() {
		try {
			TelephonyManager tm = getTm();
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber() {
		try {
			TelephonyManager tm = getTm();
			String sn = tm == null ? null : tm.getSimSerialNumber();
			return sn == null ? "" : sn;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber() {
		try {
			TelephonyManager tm = getTm();
			String num = tm == null ? null : tm.getLine1Number();
			return num == null ? "" : num;
		} catch (Exception e) {
			return "";
		}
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
		if (op == null || op.length() < 5) {
			return 0;
		}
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
