/*
 * Holds a rectangle search request: keyword, bounds, and paging of ten items per page from page 0.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLngBounds;

/** 矩形范围检索参数 */
public class PoiBoundSearchOption {
	public String keyword;
	public LatLngBounds latLngBounds;
	public int pageNum = 0;
	public int pageCapacity = 10;
}
