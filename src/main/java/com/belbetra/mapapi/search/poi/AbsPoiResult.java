/*
 * Base of POI result pages, holding the result type, which defaults to RESULT_SEARCH, and the
 * total count that setTotalPoiNum sets.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.ols.module.search.parse.ProtSearch;

/** 检索结果基类 */
public abstract class AbsPoiResult {
	public ProtSearch.SearchResultType resultType = ProtSearch.SearchResultType.RESULT_SEARCH;
	/** 结果总数 */
	public int totalCount;

	public void setTotalPoiNum(int totalPoiNum) {
		totalCount = totalPoiNum;
	}
}
