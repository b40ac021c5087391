package com.belbetra.nv.map.overlay;

import android.os.Bundle;

/**
 * Something drawn on the map. The engine stand-in draws no overlays, so of what callers give a
 * marker (position, picture, z-index, scale) only the bundle is kept, for click handling.
 */
public class Overlay {
	protected Bundle mBundle = new Bundle();

	public Bundle getBundle() {
		return mBundle;
	}
}
