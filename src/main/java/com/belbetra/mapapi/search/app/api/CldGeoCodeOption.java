package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.geocode.GeoCodeOption;

/** 地址解析参数 */
public class CldGeoCodeOption extends GeoCodeOption {
}
