/*
 * Callback that receives one POI search result page with an integer error code.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchResult;

public interface CldOnPoiSearchResultListener {
	void onGetPoiSearchResult(int errCode, CldSearchResult result);
}
