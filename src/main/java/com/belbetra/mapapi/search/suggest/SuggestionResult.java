/*
 * Holds a suggestion result with an error text and a POI list. The getter returns the live list,
 * and the setter stores its argument as given, null included.
 */
package com.belbetra.mapapi.search.suggest;

import com.belbetra.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** 搜索建议结果 */
public class SuggestionResult {
	public String errorMsg = "";
	private List<PoiInfo> suggestions = new ArrayList<PoiInfo>();

	public List<PoiInfo> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(List<PoiInfo> suggestions) {
		this.suggestions = suggestions;
	}
}
