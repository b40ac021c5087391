package com.belbetra.nv.map.overlay.impl;

import android.os.Bundle;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

/**
 * A picture marker on the map.
 */
public class MapMarker extends Overlay {
	private MarkImageDesc mImageDesc;
	private int mAlignType = 0;
	private Object mDataEx;

	public MapMarker setImageDesc(MarkImageDesc imageDesc) {
		mImageDesc = imageDesc;
		return this;
	}

	public MapMarker setPosition(HPDefine.HPWPoint position) {
		mPosition = position;
		return this;
	}

	public MapMarker setAlignType(int alignType) {
		mAlignType = alignType;
		return this;
	}

	public MapMarker setzIndex(int zIndex) {
		mzIndex = zIndex;
		return this;
	}

	public MapMarker setScal(float scal) {
		mScal = scal;
		return this;
	}

	public MapMarker setBundle(Bundle bundle) {
		mBundle = bundle != null ? bundle : new Bundle();
		return this;
	}

	public MapMarker setDataEx(Object dataEx) {
		mDataEx = dataEx;
		return this;
	}
}
