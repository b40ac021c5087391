/*
 * Holds a forward geocoding request: the address text and the city to look in.
 */
package com.belbetra.mapapi.search.geocode;

/** 地址解析参数 */
public class GeoCodeOption {
	public String address;
	public String city;
}
