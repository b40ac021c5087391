/*
 * A place's id, name and address, plus a location that is non-null at construction.
 */
package com.belbetra.mapapi.model;

public class PoiInfo {
	public String uid;
	public String name;
	public String address;
	/** 坐标（引擎单位） */
	public LatLng location = new LatLng();
}
