/*
 * Holds a suggestion request: keyword, city, and a location that starts null.
 */
package com.belbetra.mapapi.search.suggest;

import com.belbetra.mapapi.model.LatLng;

/** 搜索建议参数 */
public class SuggestSearchOption {
	public String keyword;
	public String city;
	public LatLng location;
}
