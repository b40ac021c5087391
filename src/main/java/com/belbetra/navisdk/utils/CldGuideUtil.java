package com.belbetra.navisdk.utils;

import hmi.packages.HPCommonAPI;

/**
 * Picture ids of camera and safety symbols (0 = no picture).
 */
public class CldGuideUtil {

	public static int getCameraImageID(HPCommonAPI.HPCamera camera) {
		return 0;
	}

	public static int getSafetyImageID(HPCommonAPI.HPSafety safety) {
		return 0;
	}
}
