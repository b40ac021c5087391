package com.belbetra.navisdk.utils;

/**
 * Route plan type (0 car, 1 truck) and plan error texts.
 */
public class CldRouteUtil {
	private static int mRoutePlanType = 0;

	public static int getRoutePlanType() {
		return mRoutePlanType;
	}

	public static void setRoutePlanType(int type) {
		mRoutePlanType = type;
	}

	public static String formateError(int errCode) {
		if (errCode == -1000) {
			return "网络异常，路径规划失败";
		}
		return "路径规划失败(" + errCode + ")";
	}
}
