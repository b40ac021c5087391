/*
 * Holds a nearby search request: keyword, centre point, radius, paging and sort order. The centre
 * point is null until set.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.ols.module.search.parse.ProtCommon;

/** 周边检索参数 */
public class PoiNearSearchOption {
	public String keyword;
	public LatLng location;
	/** 半径（米），-1为默认 */
	public int radius = -1;
	public int pageNum = 0;
	public int pageCapacity = 10;
	public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
}
