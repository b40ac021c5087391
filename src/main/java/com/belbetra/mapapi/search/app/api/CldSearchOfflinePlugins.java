package com.belbetra.mapapi.search.app.api;

/**
 * 离线检索辅助
 */
public class CldSearchOfflinePlugins {

	/**
	 * 城市名转城市id，找不到返回0
	 */
	public static int getCityIdByCityName(String cityName) {
		// The name-to-district table comes with the offline engine search.
		return 0;
	}
}
