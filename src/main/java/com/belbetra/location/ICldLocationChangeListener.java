package com.belbetra.location;

import android.location.Location;

/**
 * Receives fixes from the engine-side location ({@link CldLocationManager}).
 */
public interface ICldLocationChangeListener {
	/**
	 * @param locType {@link CldLocationManager.CldLocType}
	 */
	void onLocationChanged(int locType, Location location);
}
