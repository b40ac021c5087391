package com.belbetra.mapapi.util;

import com.belbetra.mapapi.model.LatLng;

/**
 * Coordinate conversions.
 */
public class CoordinateConverter {

	/**
	 * Engine world units (1/3,600,000 degree) to degrees; null stays null.
	 */
	public static LatLng CldConverLatLng(LatLng src) {
		if (src == null) {
			return null;
		}
		return new LatLng().latitude(src.latitude / 3600000.0).longitude(src.longitude / 3600000.0);
	}
}
