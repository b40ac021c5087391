/*
 * Online nearby-POI search that forwards results from the base search class to one optional
 * listener.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.poi.AbsPoiNearSearch;
import com.belbetra.mapapi.search.poi.AbsPoiResult;

public class CldPoiNearSearchAPI extends AbsPoiNearSearch {

	private CldOnPoiSearchResultListener poiSearchListner = null;
	
	private CldPoiNearSearchAPI() {
		
	}
	
	public static CldPoiNearSearchAPI newInstance() {
		return new CldPoiNearSearchAPI();
	}
	
	public CldOnPoiSearchResultListener getPoiSearchListner() {
		return poiSearchListner;
	}

	public void setPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
		this.poiSearchListner = poiSearchListner;
	}

	/**
	 * A null result, or one that is not a CldSearchResult, reaches the listener as null, with
	 * errorCode passed on unchanged.
	 */
	@Override
	protected void setPoiData(int errorCode, AbsPoiResult poiResult) {
		CldSearchResult searchResult = null;
		if (null != poiResult && poiResult instanceof CldSearchResult) {
			searchResult = (CldSearchResult) poiResult;
		}
		if (null != poiSearchListner) {
			poiSearchListner.onGetPoiSearchResult(errorCode, searchResult);
		}
	}
	
	@Override
	protected boolean isOfflineSearch() {
		return false;
	}

	/**
	 * Drops the listener before the base teardown, so any result delivered afterwards is
	 * discarded.
	 */
	@Override
	public void destroy() {
		poiSearchListner = null;
		super.destroy();
	}
}
