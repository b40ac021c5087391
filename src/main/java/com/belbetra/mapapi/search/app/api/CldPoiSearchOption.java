/*
 * Gathers the fields of every POI search kind into one flat holder: keyword and city, paging, a
 * rectangle, a centre point, a polygon, sort order, filters, a source tag and four boolean flags.
 * Every field is public and mutable. Reference fields without an initializer start null, so
 * readers must check them before use. These are the city, bounds, location, category and key-value
 * lists, polygon and menu.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/** 各类poi检索统一后的参数 */
public class CldPoiSearchOption {
	public String keyword;
	public String city;
	/** 从0开始的页码 */
	public int pageNum = 0;
	public int pageCapacity = 10;
	public LatLngBounds latLngBounds;
	public LatLng location;
	public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
	public boolean isHorizontal = false;
	public boolean noJump = false;
	public boolean isRoutEnd = false;
	public boolean isAutoExpand = false;
	public List<String> lstOfCatgory;
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
	/** 多边形顶点 */
	public List<LatLng> lstOfLatLng;
	public List<ProtCommon.KVPair> lstOfKv;
	public ProtSearch.FilterMenu menu;
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
}
