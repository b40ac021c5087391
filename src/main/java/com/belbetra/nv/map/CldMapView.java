package com.belbetra.nv.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The map view (the engine draws the map; here a plain View).
 */
public class CldMapView extends View {
	private CldMapOptions mMapOptions;

	public CldMapView(Context context) {
		this(context, null);
	}

	public CldMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		CldMapUpdater.setMapView(this);
		CldMapApi.isMapViewCreated = true;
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
