package com.belbetra.mapapi.search;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

/**
 * Engine POI records to search beans.
 */
public class CldBeanUtil {

	public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
			HPPOISearchAPI.HPPOIDescription description, boolean isUserPoi) {
		CldSearchSpec.CldPoiInfo info = new CldSearchSpec.CldPoiInfo();
		if (poi != null) {
			info.name = poi.Name;
			info.address = "";
		}
		return info;
	}

	/**
	 * As above; the distance is measured from center (engine units) when the POI has a position.
	 */
	public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
			HPPOISearchAPI.HPPOIDescription description, boolean isUserPoi, LatLng center) {
		CldSearchSpec.CldPoiInfo info = convertHppoi2PoiInfo(poi, sysEnv, description, isUserPoi);
		if (center != null && info.getX() != 0 && info.getY() != 0) {
			info.distance = (int) CldSearchUtils.getDistances(info.getX(), info.getY(),
					(int) center.longitude, (int) center.latitude);
		}
		return info;
	}
}
