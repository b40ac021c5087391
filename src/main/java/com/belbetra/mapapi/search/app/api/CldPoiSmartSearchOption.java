/*
 * Extends the rectangle search options, so it also carries position, categories and source. It
 * adds key-value filters, a route-end flag and a search pattern.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.ols.module.search.parse.ProtCommon;

import java.util.List;

/** 城市内ROI区域检索参数 */
public class CldPoiSmartSearchOption extends CldPoiBoundSearchOption {
	public List<ProtCommon.KVPair> lstOfKv;
	public boolean isRoutEnd = false;
	public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
}
