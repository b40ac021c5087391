package com.belbetra.navisdk.utils;

/**
 * State of the navigation screen.
 */
public class CldNavigatorManager {
	/** 0 north up, 1 heading up, 2 3D. */
	private static int mNavigatorAngleView = 0;

	public static void setNavigatorAngleView(int angleView) {
		mNavigatorAngleView = angleView;
	}
}
