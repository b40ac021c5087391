package com.belbetra.ols.env.device;

/**
 * Device registration state for other modules.
 */
public class CldKDeviceAPI {

	/**
	 * Device id given by the server; 0 until registered.
	 */
	public static long getDuid() {
		return CldDalDevice.getInstance().getDuid();
	}

	/**
	 * Server-synchronised UTC time in seconds.
	 */
	public static long getSvrTime() {
		return System.currentTimeMillis() / 1000 + CldDalDevice.getInstance().getSvrTimeOffset();
	}
}
