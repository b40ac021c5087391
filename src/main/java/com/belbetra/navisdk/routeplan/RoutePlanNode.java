/*
 * Holds a route node with a latitude, a longitude and a name. Only the coordinates have setters,
 * so the name is set only through the three-argument constructor. The no-argument constructor
 * leaves both coordinates 0 and the name null.
 */
package com.belbetra.navisdk.routeplan;

/**
 * 算路节点: a named point in degrees, in the same coordinates as LatLng.
 */
public class RoutePlanNode {

	private double mLatitude;
	private double mLongitude;
	private String mName;

	public RoutePlanNode() {
	}

	public RoutePlanNode(double latitude, double longitude, String name) {
		mLatitude = latitude;
		mLongitude = longitude;
		mName = name;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public String getName() {
		return mName;
	}
}
