/*
 * Extends the route-corridor search options with category filters and three public settings: a
 * source tag, a sort order and a detail level. These settings default to unknown source, default
 * sort and regular detail.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.journey.JourneySearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/** 沿途检索参数 */
public class CldJourneySearchOption extends JourneySearchOption {
	public List<String> lstOfCatgory;
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
	public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
	public ProtSearch.DetailLevel detailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
}
