package com.belbetra.mapapi.search;

import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.location.CldLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;

/**
 * 检索工具
 */
public class CldSearchUtils {

	/** 引擎单位：每度 */
	private static final double UNITS_PER_DEGREE = 3600000.0;
	private static final double EARTH_RADIUS = 6378137.0;

	/** 最近一次周边检索的id */
	public static String searchId;

	/** Engine type codes of the category keywords. */
	private static final Map<String, int[]> CATEGORIES = new HashMap<String, int[]>();
	static {
		String[] names = { "酒店", "购物", "公园", "景点", "加油站", "停车场", "交通设施", "商务楼宇", "学校", "政府机构", "会展" };
		int[] codes = { 2001, 3001, 4001, 4002, 5001, 5002, 5003, 6001, 7001, 8001, 8002 };
		for (int i = 0; i < names.length; i++) {
			CATEGORIES.put(names[i], new int[] { codes[i] });
		}
		CATEGORIES.put("港口、码头", new int[] { 5004, 5005 });
	}

	public static boolean isKcode(String keyword) {
		return SearchUtils.isKcode(keyword);
	}

	/**
	 * Looks up the road nearest to a point. 0 means the callback will come with the road name as
	 * its 3rd argument; any other value means no callback.
	 */
	public static int getRoadByPoint(HPDefine.HPWPoint point, int radius,
			HPPOISearchAPI.HPPSGetNearestInfoInterface listener) {
		HPOSALDefine.HPRoadInfo[] roads = { new HPOSALDefine.HPRoadInfo() };
		HPDefine.HPLongResult bestLink = new HPDefine.HPLongResult();
		if (point == null
				|| CldNvBaseEnv.getHpSysEnv().getCommonAPI().getNearbyRoadName(point, radius, roads, bestLink) < 0
				|| bestLink.getData() < 0) {
			return -1;
		}
		listener.OnGetNearestInfo(0, 0, roads[0].Name, 0);
		return 0;
	}

	/**
	 * Engine type codes for a category keyword; empty when the keyword is no category.
	 */
	public static List<HPDefine.HPLongResult> getCategoryIdList(String keyword) {
		List<HPDefine.HPLongResult> ids = new ArrayList<HPDefine.HPLongResult>();
		int[] codes = CATEGORIES.get(keyword);
		for (int i = 0; codes != null && i < codes.length; i++) {
			HPDefine.HPLongResult id = new HPDefine.HPLongResult();
			id.setData(codes[i]);
			ids.add(id);
		}
		return ids;
	}

	/**
	 * Distance in metres from the current position to a point in engine units.
	 */
	public static float getDistances(int x, int y) {
		HPDefine.HPWPoint pos = CldLocator.getLocationPosition();
		if (pos == null) {
			return 0;
		}
		return getDistances((int) pos.x, (int) pos.y, x, y);
	}

	/**
	 * Distance in metres between two points in engine units.
	 */
	public static float getDistances(int x1, int y1, int x2, int y2) {
		double lat1 = Math.toRadians(y1 / UNITS_PER_DEGREE);
		double lat2 = Math.toRadians(y2 / UNITS_PER_DEGREE);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((x2 - x1) / UNITS_PER_DEGREE);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a))));
	}

	/**
	 * City id of a district.
	 */
	public static long getCityId(HPSysEnv sysEnv, int districtId) {
		List<HPPOISearchAPI.HPPSDistrictInfo> up = getDistricts(districtId);
		// the city is the level below the province
		return up.size() < 2 ? districtId : up.get(up.size() - 2).lID;
	}

	/**
	 * Full name of a district: the names from the province down, a name equal to the one above
	 * it given once (e.g. "北京市朝阳区").
	 */
	public static String getDistrictFullName(int districtId, boolean isFilter) {
		List<String> names = getDistrictNames(districtId);
		StringBuilder full = new StringBuilder();
		for (int i = names.size() - 1; i >= 0; i--) {
			if (i == names.size() - 1 || !names.get(i).equals(names.get(i + 1))) {
				full.append(names.get(i));
			}
		}
		return full.toString();
	}

	/**
	 * One district record: [0] the id, [1] the district name, [2] the city name (null when the
	 * engine does not know the district).
	 */
	public static Object[] getSingleDistrict(int districtId, int level) {
		List<String> names = getDistrictNames(districtId);
		if (names.isEmpty()) {
			return new Object[] { districtId, null, null };
		}
		// names run from the district up to the province; the city is the one below the province
		String city = names.get(Math.max(0, names.size() - 2));
		return new Object[] { districtId, names.get(0), city };
	}

	/** Names of the district and the districts above it, from the engine's district table. */
	static List<String> getDistrictNames(int districtId) {
		List<String> names = new ArrayList<String>();
		for (HPPOISearchAPI.HPPSDistrictInfo info : getDistricts(districtId)) {
			names.add(info.uiName);
		}
		return names;
	}

	/** The district and the districts above it. */
	private static List<HPPOISearchAPI.HPPSDistrictInfo> getDistricts(int districtId) {
		List<HPPOISearchAPI.HPPSDistrictInfo> up = new ArrayList<HPPOISearchAPI.HPPSDistrictInfo>();
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPPOISearchAPI.HPPSDistrictInfo info = new HPPOISearchAPI.HPPSDistrictInfo();
		int id = districtId;
		while (id > 0 && sysEnv.getPOISearchAPI().getDistrictInfo(id, info, null) == 0) {
			up.add(info);
			id = info.lParentID;
			info = new HPPOISearchAPI.HPPSDistrictInfo();
		}
		return up;
	}

	/**
	 * Metres as text, as {@link CldDataFromat#formateDis(int)}. The flag changes nothing; every
	 * caller passes false.
	 */
	public static String getStrByMeterDis(int meters, boolean flag) {
		return CldDataFromat.formateDis(meters);
	}
}
