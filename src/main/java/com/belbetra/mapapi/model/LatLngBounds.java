/*
 * A rectangle given by its northeast and southwest corners.
 */
package com.belbetra.mapapi.model;

public class LatLngBounds {
	public LatLng northeast;
	public LatLng southwest;

	public LatLngBounds() {
	}
}
