/*
 * Holds a city search request: keyword, city, paging, a noJump flag defaulting to false, and a
 * search pattern.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.SearchPattern;

/** 城市内检索参数 */
public class PoiCitySearchOption {
	public String keyword;
	public String city;
	/** 从0开始的页码 */
	public int pageNum = 0;
	public int pageCapacity = 10;
	public boolean noJump = false;
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
}
