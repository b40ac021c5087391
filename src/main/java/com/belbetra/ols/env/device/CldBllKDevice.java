package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;

/**
 * Device registration, KA keys and server time with the KA server.
 */
public class CldBllKDevice {

	private static CldBllKDevice mInstance;

	public static synchronized CldBllKDevice getInstance() {
		if (mInstance == null) {
			mInstance = new CldBllKDevice();
		}
		return mInstance;
	}

	private CldBllKDevice() {
	}

	/**
	 * Resynchronises the server clock offset.
	 */
	public void initSvrTime() {
		// The server exchange comes with the device registration work.
	}

	/**
	 * Fetches the KA keys; listener (may be null) is told once a duid exists.
	 */
	public void initKey(CldOlsEnv.ICldOlsBaseInitListener listener) {
		// The server exchange comes with the device registration work.
	}
}
