/*
 * Holder for a district query; its only field is the city name.
 */
package com.belbetra.mapapi.search.geocode;

/** 行政区查询参数 */
public class DistrictOption {
	public String city;
}
