package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.geocode.GeoCodeResult;

/** 地址解析结果 */
public class CldGeoCodeResult extends GeoCodeResult {
}
