/*
 * Holds the options for a city POI search, extending the base city option with route, display,
 * location, category and filter fields. The offline search reads its keyword, city, page number
 * and page capacity.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

public class CldPoiCitySearchOption extends PoiCitySearchOption{
	/** 设置/取消 驾车偏离补搜  */
	public boolean isRoutEnd = false;
	/** 搜索结果应该显示的行政区划 */
	public String districtName = "";
	public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
	/* 扩充查询标志 */
	public boolean isAutoExpand = false;
	/* 是否为水平排列 */
	public boolean isHorizontal = false;
	
	/** 查询位置 */
	public LatLng location = new LatLng();
	/** 设置类别查询列表 */
	public List<String> lstOfCatgory;
	/** 查询列表 */
	public List<ProtCommon.KVPair> lstOfKv;
	/** 搜索过滤条件 */
	public ProtSearch.FilterMenu menu;
	
	public CldPoiCitySearchOption() {
    }
	
	/**
	 * Copies fields from a general search option. The location and the lists are shared by
	 * reference, districtName keeps its empty default, and a null argument leaves every default.
	 */
	public CldPoiCitySearchOption(CldPoiSearchOption poiSearchOption) {
		if (poiSearchOption != null) {
			this.isAutoExpand = poiSearchOption.isAutoExpand;
			this.isHorizontal = poiSearchOption.isHorizontal;
			this.isRoutEnd = poiSearchOption.isRoutEnd;
			
			this.keyword = poiSearchOption.keyword;
			this.city = poiSearchOption.city;
			this.location = poiSearchOption.location;
			this.lstOfCatgory = poiSearchOption.lstOfCatgory;
			this.lstOfKv = poiSearchOption.lstOfKv;
			this.menu = poiSearchOption.menu;
			this.noJump = poiSearchOption.noJump;
			
			this.pageCapacity = poiSearchOption.pageCapacity;
			this.pageNum = poiSearchOption.pageNum;
			this.searchFrom = poiSearchOption.searchFrom;
			this.searchPattern = poiSearchOption.searchPattern;
		}
	}
}
