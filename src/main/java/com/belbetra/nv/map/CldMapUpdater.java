package com.belbetra.nv.map;

/**
 * Keeps the map view that is on screen.
 */
public class CldMapUpdater {
	private static CldMapView mMapView;

	public static void init() {
	}

	static void setMapView(CldMapView mapView) {
		mMapView = mapView;
	}

	public static CldMapView getMapView() {
		return mMapView;
	}
}
