package com.belbetra.mapapi.model;

/**
 * A point. Inside the SDK both values are engine world units (1/3,600,000 degree).
 */
public class LatLng {
	public double latitude;
	public double longitude;

	public LatLng() {
	}

	public LatLng latitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public LatLng longitude(double longitude) {
		this.longitude = longitude;
		return this;
	}
}
