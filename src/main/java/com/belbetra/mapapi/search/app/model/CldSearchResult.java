/*
 * Holds one page of POI search results: the POI list, an optional reverse-geocode item, paging
 * figures, an error text, a search id and a bus line result. clear() resets only the page data and
 * total. Paging, error text, id and bus lines keep their values.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.poi.AbsPoiResult;

import java.util.ArrayList;
import java.util.List;

/** poi检索结果 */
public class CldSearchResult extends AbsPoiResult {
	public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
	/** K码/逆地理结果 */
	public CldSearchGeo.CldRGeoItem rgeo;
	/** 本页条数 */
	public int count;
	public int pageCapacity;
	public int pageNum;
	public String errorMsg = "";
	public String search_id;
	public CldBusLineResult busLineResult;

	public CldSearchResult() {
	}

	/** 清空本页数据 */
	public void clear() {
		pois.clear();
		count = 0;
		// totalCount is the inherited total; resetting it with count keeps a reused result from
		// reporting hits of an earlier query.
		totalCount = 0;
		rgeo = null;
	}

	public void setCurrentPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setCurrentPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}

	/** 公交线路结果 */
	public static class CldBusLineResult {
		public List<Object> buslines;
	}
}
