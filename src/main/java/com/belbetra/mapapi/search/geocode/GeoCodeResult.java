/*
 * Holds a forward geocoding result: an error code and text plus a list of matches. The list starts
 * empty and grows through addGeoInfo in the order of the calls.
 */
package com.belbetra.mapapi.search.geocode;

import com.belbetra.mapapi.search.app.model.CldSearchGeo;

import java.util.ArrayList;
import java.util.List;

/** 地址解析结果 */
public class GeoCodeResult extends AbsGeoCodeResult {
	public int errorCode;
	public String errorMsg = "";
	public List<CldSearchGeo.CldGeoInfo> geoInfos = new ArrayList<CldSearchGeo.CldGeoInfo>();

	public void addGeoInfo(CldSearchGeo.CldGeoInfo geoInfo) {
		geoInfos.add(geoInfo);
	}
}
