package com.belbetra.location.inner;

/**
 * Periodic upload of the device position to the position server. No job uploads positions, so
 * start and stop do nothing.
 */
public class CldLoctionUpl {

	public static void start() {
	}

	public static void stop() {
	}
}
