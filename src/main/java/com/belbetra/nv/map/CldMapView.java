package com.belbetra.nv.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGestureRecognizer;

/**
 * The map view (the engine draws the map; here a plain View). Touches pan and zoom the map.
 */
public class CldMapView extends View {
	/** One for every map view, made with the first. */
	private static HPGestureRecognizer mGestureRecognizer;
	private CldMapOptions mMapOptions;

	public CldMapView(Context context) {
		this(context, null);
	}

	public CldMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		CldMapUpdater.setMapView(this);
		CldMapApi.isMapViewCreated = true;
		if (mGestureRecognizer == null) {
			mGestureRecognizer = new HPGestureRecognizer(CldNvBaseEnv.getHpSysEnv().getGlobalVars());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureRecognizer.onTouchEvent(event);
		return true;
	}

	public CldMapOptions getMapOption() {
		if (mMapOptions == null) {
			mMapOptions = new CldMapOptions();
		}
		return mMapOptions;
	}

	public void setMapOption(CldMapOptions options) {
		mMapOptions = options;
	}
}
