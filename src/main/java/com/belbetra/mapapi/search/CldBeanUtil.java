/*
 * Turns an engine POI record into a CldPoiInfo. It fills in name, address and engine-unit
 * position, and takes province, city and district from the engine's district chain. The second
 * overload also measures the distance from a center point.
 */
package com.belbetra.mapapi.search;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.ols.module.search.parse.ProtCommon;

import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

import java.util.List;

/**
 * Engine POI records to search beans.
 */
public class CldBeanUtil {

	public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
			HPPOISearchAPI.HPPOIDescription description, boolean isUserPoi) {
		CldSearchSpec.CldPoiInfo info = new CldSearchSpec.CldPoiInfo();
		if (poi != null) {
			info.name = poi.Name;
			info.address = poi.Address == null ? "" : poi.Address;
			info.location.longitude = poi.X;
			info.location.latitude = poi.Y;
			// names from the province down, as the server's pcd
			List<String> names = CldSearchUtils.getDistrictNames(poi.DistrictID);
			info.pcd = new ProtCommon.PCD();
			// The names run from the district up, so for a chain [district, city, province] the
			// last entry is the province and the first is the district. A shorter chain leaves the
			// missing levels as empty strings.
			info.pcd.province = names.size() > 0 ? names.get(names.size() - 1) : "";
			info.pcd.city = names.size() > 1 ? names.get(names.size() - 2) : "";
			info.pcd.district = names.size() > 2 ? names.get(names.size() - 3) : "";
			info.pcd.adcode = poi.DistrictID;
		}
		return info;
	}

	/**
	 * As above; the distance is measured from center (engine units) when the POI has a position.
	 */
	public static CldSearchSpec.CldPoiInfo convertHppoi2PoiInfo(HPPOISearchAPI.HPPOI poi, HPSysEnv sysEnv,
			HPPOISearchAPI.HPPOIDescription description, boolean isUserPoi, LatLng center) {
		CldSearchSpec.CldPoiInfo info = convertHppoi2PoiInfo(poi, sysEnv, description, isUserPoi);
		// A zero on either axis is taken as no position; distance is then left as the first
		// overload set it. The center's values are truncated to int engine units.
		if (center != null && info.getX() != 0 && info.getY() != 0) {
			info.distance = (int) CldSearchUtils.getDistances(info.getX(), info.getY(),
					(int) center.longitude, (int) center.latitude);
		}
		return info;
	}
}
