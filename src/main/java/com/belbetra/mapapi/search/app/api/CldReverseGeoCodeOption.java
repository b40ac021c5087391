package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.geocode.ReverseGeoCodeOption;

/** 逆地址解析参数 */
public class CldReverseGeoCodeOption extends ReverseGeoCodeOption {
	/** 行政区用全称 */
	public boolean isFullAddress = true;
	/** 过滤行政区名 */
	public boolean isFilter = false;
}
