/*
 * Static helper that looks up a city id by name through the shared CldRegionEx instance.
 */
package com.belbetra.mapapi.search.app.api;

import cld.navi.region.CldRegionEx;

/**
 * 离线检索辅助
 */
public class CldSearchOfflinePlugins extends CldAbsSearchOfflinePlugins {

	/**
	 * 城市名转城市id，找不到返回0
	 */
	public static int getCityIdByCityName(String cityName) {
		return CldRegionEx.getInstance().searchCityId(cityName);
	}
}
