package com.belbetra.locationex;

/**
 * Receives fixes from {@link LocationManagerProxy}.
 */
public interface MapLocationListener extends android.location.LocationListener {
	void onLocationChanged(MapLocation location);
}
