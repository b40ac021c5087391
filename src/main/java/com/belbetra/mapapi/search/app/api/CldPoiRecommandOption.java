/*
 * Holds a keyword recommendation request: keyword, position, page 0 with ten items per page by
 * default, and a source tag.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.ols.module.search.parse.ProtSearch;

/** 关键字推荐参数 */
public class CldPoiRecommandOption {
	public String keyword;
	public LatLng location = new LatLng();
	public int pageNum = 0;
	public int pageCapacity = 10;
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
}
