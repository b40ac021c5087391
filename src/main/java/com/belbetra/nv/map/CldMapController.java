package com.belbetra.nv.map;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPSysEnv;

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

	/** The engine's map view applies its queued map tasks; the view on screen redraws. */
	public void updateMap(boolean immediately) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv != null) {
			sysEnv.getMapView().update();
		}
		CldMapView mapView = CldMapUpdater.getMapView();
		if (mapView != null) {
			mapView.postInvalidate();
		}
	}

	public void destroy() {
		mapUpdateListener = null;
	}
}
