package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

/**
 * Marker of a K-family member; only the member's data is kept (see {@link Overlay}).
 */
public class CldKUMarker extends Overlay {
	private final Object mKuData;

	public CldKUMarker(HPDefine.HPWPoint position, int speed, MarkImageDesc imageDesc, int isIndoorMap,
			Integer bgImage, float textScal, Object kuData, int textColor) {
		mKuData = kuData;
	}

	public void setScal(float scal) {
	}

	public void setzIndex(int zIndex) {
	}

	public Object getKuData() {
		return mKuData;
	}
}
