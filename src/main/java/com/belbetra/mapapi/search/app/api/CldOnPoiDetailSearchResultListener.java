/*
 * Callback that receives a POI detail result together with an integer error code.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;

public interface CldOnPoiDetailSearchResultListener {
	void onGetPoiDetailResult(int errCode, CldPoiDetailResult result);
}
