package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

/**
 * Marker of a car park. Nothing builds one with data, so it has none.
 */
public class CldParkMarker extends Overlay {

	public Object getParkData() {
		return null;
	}
}
