package com.belbetra.nv.route;

/**
 * Start and end markers of a walking route. The map view draws no overlays, so there is nothing
 * to add or remove yet.
 */
public class CldWalkRoute {

	public static void drawWalkMarker() {
	}

	public static void clearWalkMarker() {
	}
}
