package com.belbetra.locationex;

/**
 * Settings shared by the location library.
 */
public class MapLocationManager {

	private static String mCoordType = "wgs84";

	/**
	 * Coordinate system of delivered fixes, e.g. "wgs84".
	 */
	public static void setCoordType(String coordType) {
		if (coordType != null) {
			mCoordType = coordType;
		}
	}

	public static String getCoordType() {
		return mCoordType;
	}
}
