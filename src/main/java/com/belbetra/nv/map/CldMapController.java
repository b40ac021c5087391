package com.belbetra.nv.map;

/**
 * Map redraw requests and the app's draw-callback listener.
 */
public class CldMapController {
	private static CldMapController mInstance;
	/** Receives the engine's map draw callbacks. */
	public IMapUpdateListener mapUpdateListener;

	public static synchronized CldMapController getInstatnce() {
		if (mInstance == null) {
			mInstance = new CldMapController();
		}
		return mInstance;
	}

	/** Asks the map view to redraw. */
	public void updateMap(boolean immediately) {
		CldMapView mapView = CldMapUpdater.getMapView();
		if (mapView != null) {
			mapView.postInvalidate();
		}
	}

	public void destroy() {
		mapUpdateListener = null;
	}
}
