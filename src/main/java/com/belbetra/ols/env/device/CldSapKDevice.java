package com.belbetra.ols.env.device;

/**
 * Request side of the device module.
 */
public class CldSapKDevice {

	/** Signing key of requests to the KA server. */
	public static String key = "";
}
