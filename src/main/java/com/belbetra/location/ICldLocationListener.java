package com.belbetra.location;

/**
 * Receives fixes from {@link CldLocationClient}.
 */
public interface ICldLocationListener {
	void onReceiveLocation(CldLocation location);
}
