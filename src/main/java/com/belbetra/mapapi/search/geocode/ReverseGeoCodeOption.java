/*
 * Holds a reverse geocoding request; the location is null until the caller sets it.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.model.LatLng;

/** 逆地址解析参数 */
public class ReverseGeoCodeOption {
	public LatLng location;
}
