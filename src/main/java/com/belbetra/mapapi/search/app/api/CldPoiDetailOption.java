/*
 * Adds a source tag to the POI detail options; it defaults to the unknown source.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.poi.PoiDetailOption;
import com.belbetra.ols.module.search.parse.ProtSearch;

/** poi详情检索参数 */
public class CldPoiDetailOption extends PoiDetailOption {
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
}
