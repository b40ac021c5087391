package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * Marker of a car park.
 */
public class CldParkMarker extends Overlay {
	private Object mParkData;

	public Object getParkData() {
		return mParkData;
	}
}
