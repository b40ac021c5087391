package com.belbetra.nv.map.overlay;

import android.os.Bundle;

import hmi.packages.HPDefine;

/**
 * Something drawn on the map at a world position.
 */
public class Overlay {
	protected HPDefine.HPWPoint mPosition;
	protected int mzIndex = 0;
	protected float mScal = 1.0f;
	protected Bundle mBundle = new Bundle();

	public Bundle getBundle() {
		return mBundle;
	}
}
