/*
 * Reverse geocoding result that lets callers append a CldPoiInfo to the inherited POI list.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;

/** 逆地址解析结果 */
public class CldReverseGeoCodeResult extends ReverseGeoCodeResult {

	public void addPoiInfo(CldSearchSpec.CldPoiInfo poiInfo) {
		poiInfos.add(poiInfo);
	}
}
