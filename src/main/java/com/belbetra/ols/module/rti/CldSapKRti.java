/*
 * Builds the CldKReturn descriptors for the real-time traffic server. Each public method starts
 * from getPubMap's shared parameters and adds its own. Most then hand the map to
 * CldOlsNetUtils.getGetParms with a path below CldDalKConfig.getNaviSvrRTI(). getRoadTmcImg
 * instead fills url and jsonPost itself.
 */
package com.belbetra.ols.module.rti;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the requests of the real-time traffic server (domain 15).
 */
public class CldSapKRti {

	/**
	 * Each call creates a new map, so keys added by one request never show up in another. "ak" is
	 * put only when the key is non-empty, through putStringToMap.
	 */
	private static Map<String, Object> getPubMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", 1);
		map.put("appid", CldOlsEnv.getInstance().getAppid());
		map.put("rscharset", 1);
		map.put("rsformat", 1);
		map.put("umsaver", 2);
		CldSapParser.putStringToMap(map, "ak", CldOlsEnv.getInstance().getKey());
		return map;
	}

	private static CldKReturn get(String path, Map<String, Object> map) {
		// path is concatenated straight onto the RTI server base, and the third argument is always
		// null.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrRTI() + path, null);
	}

	public static CldKReturn searchRoadTmcByKeyword(String roadName, String city) {
		Map<String, Object> map = getPubMap();
		// road and city are left out of the query when null or empty, for example city "" sends
		// only the road.
		CldSapParser.putStringToMap(map, "road", roadName);
		CldSapParser.putStringToMap(map, "city", city);
		return get("tmc/road", map);
	}

	/**
	 * POST: the cells and type travel as JSON in jsonPost.
	 */
	public static CldKReturn getRoadTmcImg(List<CldCellUidBean> cells, int type) {
		Map<String, Object> map = getPubMap();
		map.put("type", type);
		// type and cells go into the same map as apiver, appid, ak and the rest, so all of them
		// are serialised together as the JSON body. cells becomes an array of {cellId, uid}
		// objects.
		map.put("cells", cells);
		CldKReturn ret = new CldKReturn();
		// This URL carries no query string; every parameter travels in jsonPost.
		ret.url = CldDalKConfig.getNaviSvrRTI() + "tmc/roadimg";
		ret.jsonPost = CldSapParser.objectToJson(map);
		return ret;
	}

	public static CldKReturn searchPoiTmcByKeyword(String keyword, String city) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "keyword", keyword);
		CldSapParser.putStringToMap(map, "city", city);
		return get("tmc/poi", map);
	}

	public static CldKReturn getPoiTmcImg(int x, int y, int type) {
		Map<String, Object> map = getPubMap();
		// The coordinates are sent as given, with no unit conversion.
		map.put("x", x);
		map.put("y", y);
		map.put("type", type);
		return get("tmc/poiimg", map);
	}

	public static CldKReturn getSupportDistList(int type) {
		Map<String, Object> map = getPubMap();
		map.put("type", type);
		return get("spic/distlist", map);
	}

	public static CldKReturn getSpicAreaListByCity(int cityId, int type) {
		Map<String, Object> map = getPubMap();
		map.put("cityid", cityId);
		map.put("type", type);
		return get("spic/arealist", map);
	}

	public static CldKReturn getSpicAreaImg(int areaId, int cityId, int picMode) {
		Map<String, Object> map = getPubMap();
		map.put("areaid", areaId);
		map.put("cityid", cityId);
		map.put("picmode", picMode);
		return get("spic/areaimg", map);
	}

	public static CldKReturn getSpicAreaInfo(int areaId, int cityId) {
		Map<String, Object> map = getPubMap();
		map.put("areaid", areaId);
		map.put("cityid", cityId);
		return get("spic/areainfo", map);
	}

	/**
	 * cenx and ceny go out under the keys "x" and "y". name is dropped when empty, while the other
	 * three values are always present.
	 */
	public static CldKReturn getRtiByName(String name, int cenx, int ceny, int mode) {
		Map<String, Object> map = getPubMap();
		CldSapParser.putStringToMap(map, "name", name);
		map.put("x", cenx);
		map.put("y", ceny);
		map.put("mode", mode);
		return get("rti/byname", map);
	}
}
