package com.belbetra.mapapi.search.app.model;

/** poi详情 */
public class CldPoiDetailResult extends CldSearchSpec.CldPoiInfo {
}
