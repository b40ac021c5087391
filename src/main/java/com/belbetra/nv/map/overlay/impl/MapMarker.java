/*
 * Chainable setters for a picture marker; each returns this so calls can be strung together, and
 * only setBundle stores anything.
 */
package com.belbetra.nv.map.overlay.impl;

import android.os.Bundle;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

/**
 * A picture marker on the map; only the bundle is kept (see {@link Overlay}).
 */
public class MapMarker extends Overlay {

	public MapMarker setImageDesc(MarkImageDesc imageDesc) {
		return this;
	}

	public MapMarker setPosition(HPDefine.HPWPoint position) {
		return this;
	}

	public MapMarker setAlignType(int alignType) {
		return this;
	}

	public MapMarker setzIndex(int zIndex) {
		return this;
	}

	public MapMarker setScal(float scal) {
		return this;
	}

	public MapMarker setBundle(Bundle bundle) {
		// A null bundle becomes an empty one, so mBundle is never null after this call.
		mBundle = bundle != null ? bundle : new Bundle();
		return this;
	}

	public MapMarker setDataEx(Object dataEx) {
		return this;
	}
}
