package com.belbetra.navisdk.utils;

import hmi.packages.HPCommonAPI;

/**
 * Picture ids of camera and safety symbols by kind (0 = no picture); the map draws 100 times the id.
 */
public class CldGuideUtil {
	private static final int CAMERA_IMAGE_BASE = 8360;
	private static final int SAFETY_IMAGE_BASE = 8400;

	public static int getCameraImageID(HPCommonAPI.HPCamera camera) {
		return camera.eType > 0 ? CAMERA_IMAGE_BASE + camera.eType : 0;
	}

	public static int getSafetyImageID(HPCommonAPI.HPSafety safety) {
		return safety.eType > 0 ? SAFETY_IMAGE_BASE + safety.eType : 0;
	}
}
