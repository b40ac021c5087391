/*
 * Extends the nearby search options with key-value filters, a filter menu, a source tag, category
 * filters and a search pattern. The pattern defaults to SEARCH_ONLINE_TO_OFFLINE, and the lists
 * and menu start null.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.poi.PoiNearSearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/** 周边检索参数 */
public class CldPoiNearSearchOption extends PoiNearSearchOption {
	public List<ProtCommon.KVPair> lstOfKv;
	public ProtSearch.FilterMenu menu;
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
	public List<String> lstOfCatgory;
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
}
