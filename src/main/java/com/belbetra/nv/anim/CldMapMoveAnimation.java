/*
 * Slides the map centre in a straight line between two world points. Each frame sets the
 * interpolated centre and redraws the map.
 */
package com.belbetra.nv.anim;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

/**
 * Moves the map centre from one world point to another.
 */
public class CldMapMoveAnimation extends CldMapAnimation {
	private final HPDefine.HPWPoint mStart;
	private final HPDefine.HPWPoint mEnd;

	public CldMapMoveAnimation(HPDefine.HPWPoint start, HPDefine.HPWPoint end) {
		mStart = start;
		mEnd = end;
	}

	@Override
	protected void applyTransformation(float fraction) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPMapView mapView = sysEnv != null ? sysEnv.getMapView() : null;
		// Frames are skipped while the engine environment or map view is missing, or either end
		// point is null.
		if (mapView == null || mStart == null || mEnd == null) {
			return;
		}
		HPDefine.HPWPoint center = new HPDefine.HPWPoint();
		// For example, a start x of 1000, an end x of 2000 and a fraction of 0.25 give 1250.
		// Computing in double keeps large world coordinates exact.
		center.x = mStart.x + Math.round((mEnd.x - mStart.x) * (double) fraction);
		center.y = mStart.y + Math.round((mEnd.y - mStart.y) * (double) fraction);
		mapView.setCenter(CldMapApi.getMapCursorMode(), center);
		CldMapController.getInstatnce().updateMap(true);
	}
}
