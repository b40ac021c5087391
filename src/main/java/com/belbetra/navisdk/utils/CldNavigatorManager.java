package com.belbetra.navisdk.utils;

/**
 * State of the navigation screen.
 */
public class CldNavigatorManager {

	/** 0 north up, 1 heading up, 2 3D; nothing reads it back. */
	public static void setNavigatorAngleView(int angleView) {
	}
}
