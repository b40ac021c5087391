/*
 * Groups plain holder classes for geocoding data. These are a reverse-geocode item with nearby
 * POIs, a PCD and a point, a forward-geocode item with a location and a PCD, and a district
 * outline as a point list.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.ols.module.search.parse.ProtCommon;

import java.util.ArrayList;
import java.util.List;

public class CldSearchGeo {

	/** 逆地理结果项 */
	public static class CldRGeoItem {
		public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
		public ProtCommon.PCD pcd;
		public LatLng xy = new LatLng();
	}

	/** 地址解析结果项 */
	public static class CldGeoInfo {
		public LatLng location = new LatLng();
		public ProtCommon.PCD pcd;
	}

	/** 行政区边界，点为引擎单位 */
	public static class CldGeoShape {
		public List<LatLng> points = new ArrayList<LatLng>();
	}
}
