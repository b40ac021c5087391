package com.belbetra.locationex;

/**
 * Switches of the location library.
 */
public class Const {
	public static boolean bDebug = false;
}
