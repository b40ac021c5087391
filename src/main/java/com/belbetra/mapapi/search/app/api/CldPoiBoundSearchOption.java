/*
 * Adds a query position, category filters and a source tag to the rectangle search options. The
 * position starts as a new LatLng, so it is not null by default.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.poi.PoiBoundSearchOption;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

/** 矩形范围检索参数 */
public class CldPoiBoundSearchOption extends PoiBoundSearchOption {
	/** 查询位置 */
	public LatLng location = new LatLng();
	public List<String> lstOfCatgory;
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
}
