/*
 * Adds a bounding rectangle to the suggestion options; it stays null until the caller sets it.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.search.suggest.SuggestSearchOption;

/** 搜索建议参数；无城市时用范围 */
public class CldSuggestSearchOption extends SuggestSearchOption {
	public LatLngBounds latLngBounds;
}
