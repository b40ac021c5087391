package com.belbetra.mapapi.search.poi;

/** 推荐检索结果监听 */
public interface OnPoiSearchResultListener {
}
