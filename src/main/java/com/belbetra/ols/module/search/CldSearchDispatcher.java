/*
 * Implements ICldSearchDispatcher. dealParam picks the endpoint from the runtime type of the
 * request source. httpRequest POSTs the jsonPost text as UTF-8 through CldHttpClient, decodes the
 * answer with one shared Gson into cls, and then calls the listener.
 */
package com.belbetra.ols.module.search;

import com.android.volley.VolleyError;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/**
 * Request dispatcher of the search module: the url follows the request type, below the search
 * domain; requests go out through CldHttpClient and answer on the main thread.
 */
public class CldSearchDispatcher implements ICldSearchDispatcher {

	/**
	 * One Gson instance is reused for every answer.
	 */
	private final Gson mGson = new Gson();

	@Override
	public void dealParam(CldKReturn parm, Object src) {
		// A url already set by the caller wins and is left untouched; a null parm is ignored.
		if (parm == null || parm.url != null) {
			return;
		}
		String domain = CldDalKConfig.getNaviSvrSearch();
		// The first matching type decides the endpoint, for example a SearchParam gives domain +
		// "search". A source of any other type leaves url null.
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

	/**
	 * POSTs the request body; an answer that is no JSON of cls reaches the listener as null.
	 */
	@Override
	public <T> void httpRequest(CldKReturn parm, final Class<T> cls, boolean shouldCache,
			final ICldResponse<T> listener) {
		// A null jsonPost is sent as a null body, not as an empty array.
		byte[] body = parm.jsonPost == null ? null : parm.jsonPost.getBytes(StandardCharsets.UTF_8);
		CldHttpClient.post(parm.url, body, shouldCache, true, false, new ICldResponse<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				T result = null;
				try {
					// Gson's syntax errors are subclasses of JsonParseException, so malformed JSON
					// is caught here and result stays null.
					result = mGson.fromJson(new String(response, StandardCharsets.UTF_8), cls);
				} catch (JsonParseException e) {
					CldLog.e("ols", "search answer unparsable: " + e);
				}
				// Called even when result is null, so listeners must handle a null result.
				listener.onResponse(result);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are passed on unchanged.
				listener.onErrorResponse(error);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				listener.onGetReqKey(reqKey);
			}
		});
	}
}
