/*
 * Holds a detail request that identifies one POI by its poiId string.
 */
package com.belbetra.mapapi.search.poi;

/** poi详情检索参数 */
public class PoiDetailOption {
	public String poiId;
}
