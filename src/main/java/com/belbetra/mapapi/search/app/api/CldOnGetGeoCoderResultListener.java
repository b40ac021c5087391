/*
 * Callback for geocoding results: one method takes a forward lookup result, the other a reverse
 * lookup result.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;

public interface CldOnGetGeoCoderResultListener {
	void onGetGeoCodeResult(CldGeoCodeResult result);

	void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result);
}
