/*
 * Online POI search that passes list results and POI detail results from the base search class to
 * two optional listeners. List results are forwarded as a CldSearchResult or as null; detail
 * results are built from the first returned POI.
 */
package com.belbetra.mapapi.search.app.api;

import android.text.TextUtils;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.AbsPoiSearch;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSpec;

import java.util.Objects;

public class CldPoiSearchAPI extends AbsPoiSearch {
	
	private CldOnPoiSearchResultListener poiSearchListner = null;
	private CldOnPoiDetailSearchResultListener poiDetailSearchListner = null;
	
	private CldPoiSearchAPI() {
		
	}
	
	public static CldPoiSearchAPI newInstance() {
		return new CldPoiSearchAPI();
	}

	public void setOnPoiSearchListner(CldOnPoiSearchResultListener poiSearchListner) {
		this.poiSearchListner = poiSearchListner;
	}

	public void setOnPoiDetailSearchListner(
			CldOnPoiDetailSearchResultListener poiDetailSearchResultListener) {
		this.poiDetailSearchListner = poiDetailSearchResultListener;
	}

	@Override
	protected void parsePoiDetailData(int errCode, ProtSearch.SearchResult searchResult) {
		// Any non-zero error code, null result or empty POI list is reported as error -1 with no
		// detail, in place of the original code. Otherwise only the first POI is converted, and
		// error 0 is passed on.
		if (errCode == 0 
				&& null != searchResult
				&& null != searchResult.pois
				&& searchResult.pois.size() > 0) {
			int len = searchResult.pois.size();
			if (null != poiDetailSearchListner) {
				if (len > 0) {
					ProtSpec.PoiSpec poiSpec = searchResult.pois.get(0);
					String district = "";
					// If the address is empty, it is filled with province, city and district
					// joined together, e.g. "广东省深圳市南山区", leaving out those not sent. The fill
					// happens only when the joined text is non-empty.
					if (TextUtils.isEmpty(poiSpec.address) && null != poiSpec.pcd) {
						district = 	new StringBuilder().append(Objects.toString(poiSpec.pcd.province, ""))
								.append(Objects.toString(poiSpec.pcd.city, ""))
								.append(Objects.toString(poiSpec.pcd.district, "")).toString();
					}
					if (!TextUtils.isEmpty(district)) {
						// The POI's own address field is overwritten, so the filled text also
						// stays on the search result object.
						poiSpec.address = district;
					}
					poiDetailSearchListner.onGetPoiDetailResult(errCode, CldModelUtil.convertPoi2Detail(poiSpec));
				} else {
					poiDetailSearchListner.onGetPoiDetailResult(errCode, null);
				}
			}
		} else {
			if (null != poiDetailSearchListner) {
				poiDetailSearchListner.onGetPoiDetailResult(-1, null);
			}
		}
	}

	@Override
	protected void setNoPoiDetailData() {
		if (null != poiDetailSearchListner) {
			poiDetailSearchListner.onGetPoiDetailResult(-1, null);
		}
	}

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

	@Override
	public void destroy() {
		poiSearchListner = null;
		poiDetailSearchListner = null;
		super.destroy();
	}

}
