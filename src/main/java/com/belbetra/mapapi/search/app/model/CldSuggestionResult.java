/*
 * Holds suggested POIs; the list starts empty rather than null.
 */
package com.belbetra.mapapi.search.app.model;

import java.util.ArrayList;
import java.util.List;

/** 搜索建议结果 */
public class CldSuggestionResult {
	public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
}
