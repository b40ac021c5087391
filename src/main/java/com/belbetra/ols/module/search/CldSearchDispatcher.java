package com.belbetra.ols.module.search;

import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.ols.tools.base.bean.CldKReturn;

/**
 * Request dispatcher of the search module: the url follows the request type, below the search
 * domain.
 */
public class CldSearchDispatcher implements ICldSearchDispatcher {

	@Override
	public void dealParam(CldKReturn parm, Object src) {
		if (parm == null || parm.url != null) {
			return;
		}
		String domain = CldDalKConfig.getNaviSvrSearch();
		if (src instanceof ProtSearch.SearchParam) {
			parm.url = domain + "search";
		} else if (src instanceof ProtGeo.GeoParam) {
			parm.url = domain + "geo";
		} else if (src instanceof ProtGeo.RGeoParam) {
			parm.url = domain + "rgeo";
		} else if (src instanceof ProtSuggest.SuggestParam) {
			parm.url = domain + "suggest";
		} else if (src instanceof ProtHotQuery.HotQueryParam) {
			parm.url = domain + "hotquery";
		}
	}

	@Override
	public <T> void httpRequest(CldKReturn parm, Class<T> cls, boolean shouldCache, ICldResponse<T> listener) {
		// Sending comes with the HTTP client work.
	}
}
