package com.belbetra.location.inner;

/**
 * Periodic upload of the device position to the position server.
 */
public class CldLoctionUpl {

	private static boolean mbStarted = false;

	public static synchronized void start() {
		// The upload itself comes with the position service work.
		mbStarted = true;
	}

	public static synchronized void stop() {
		mbStarted = false;
	}
}
