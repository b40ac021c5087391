/*
 * Sends search, geocoding, suggestion and hot-query requests and hands typed results back to
 * caller listeners through one shared pattern. Each public request method checks connectivity and
 * its parameter, builds a CldKReturn request with CldSapKSearch, and passes it to the dispatcher
 * held by CldDalKSearch together with the response class and a callback. The callback records the
 * exchange with CldOlsInnerAPI, keeps the request key, then routes to a deal...Result helper on
 * success or a handler...Exception helper on failure. Those helpers fill an error holder, report
 * non-zero codes to the one statistic listener and call the caller's listener. The singleton and
 * that statistic listener are the only state shared across calls.
 */
package com.belbetra.ols.module.search;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldResponse.ICldResponse;
import com.android.volley.VolleyError;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsGeoParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsHotQueryParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsRGeoParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSuggestParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldSearchErrStatistic;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldGeoCodeListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldHotQueryListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldRGeoCodeListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchErrStatisticListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSearchResultListener;
import com.belbetra.ols.module.search.CldKSearchAPI.ICldSuggestListener;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoResult;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoResult;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtHotQuery.HotQueryResult;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenu;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenuType;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.ols.module.search.parse.ProtSuggest.SuggestResult;
import com.belbetra.ols.tools.base.CldOlsInnerAPI;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.model.CldOlsInterfaceManager;

/**
 * Holds no per-request state; everything a request needs travels in the final locals captured by
 * its anonymous callback.
 */
public class CldBllKSearch {

	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static CldBllKSearch instance = null;
	public static String TAG = "sdk_ols_search";
	/**
	 * Stays null until setStatisticListener stores a non-null value; handlerStatistcErr reads it
	 * on every finished or failed request.
	 */
	private ICldSearchErrStatisticListener mStatistcListener;

	/**
	 * The first call builds the instance and later calls return that same object, so the statistic
	 * listener set on it is seen by all callers.
	 */
	public static CldBllKSearch getInstance() {
		if (instance == null) {
			instance = new CldBllKSearch();
		}
		return instance;
	}

	/**
	 * Private so that instances come only from getInstance.
	 */
	private CldBllKSearch() {
	}

	/**
	 * Returns false only when the search cache is off and the phone reports no connection. With
	 * the cache on it returns true even offline, so the request is still dispatched. Example:
	 * cache on and offline gives true, cache off and online gives true, cache off and offline
	 * gives false.
	 */
	private boolean isNetOK() {
		if (!CldDalKSearch.getInstance().isSearchUseCach() && !CldPhoneNet.isNetConnected()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Delegates to whatever dispatcher CldDalKSearch holds. When that is null it only logs, and
	 * the listener passed in is never called, so the caller's own listener gets no result at all.
	 */
	private <T> void httpRequest(final CldKReturn parm, final Class<T> cls, final boolean shouldCache,
			final ICldResponse<T> listener) {
		ICldSearchDispatcher dispatcher = CldDalKSearch.getInstance().getDispatcher();
		if (dispatcher != null) {
			dispatcher.httpRequest(parm, cls, shouldCache, listener);
		} else {
			CldLog.e("ols", "search dispatcher is null!!");
		}
	}

	/**
	 * 查询poi详情
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchPoiDetail(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		// Created before the checks and captured by the callback; the result or exception helper
		// fills its code and message, which become the value the listener receives.
		final CldKReturn errRes = new CldKReturn();
		// The network check runs before the parameter check, so a null param while offline with
		// the cache off is reported as 10001, not 10100.
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		// Any method that reaches httpRequest reads fields of param, so a null param must stop
		// here. The listener gets 10100 with a null result.
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Only the keyword and searchFrom fields of the param are used to build this request.
		final CldKReturn request = CldSapKSearch.searchPoiDetail(param.keyword, param.searchFrom);

		// Whether to cache is read from CldDalKSearch at call time, so a later change to that
		// setting does not affect a request already sent.
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the in/out record is made with a null response, under the same name and
				// number 20012 used on success.
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchPoiDetail",
						20012, param, null);
				// Error path: the code comes from the VolleyError, not from a response body.
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stores the request key under 20012 and on the request. protParse later receives
				// request.cachKey, so the key set here is the one the parser sees whenever this
				// runs before onResponse.
				CldOlsInterfaceManager.getInstance().putKeyValue(20012, reqKey);
				request.cachKey = reqKey;

			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				// The record is made before parsing, so it holds the response object as delivered,
				// before protParse runs.
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchPoiDetail",
						20012, param, response);
				// Uses the plain result path; filter menus are not typed here, unlike the area,
				// city and nearby searches.
				dealSearchResult(response, errRes, request, listener);
			}
		});

	}

	/**
	 * 地址解析
	 * 
	 * @param param
	 * @param listener
	 */
	public void geoCode(final CldOlsGeoParam param, final ICldGeoCodeListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onGetCodeResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onGetCodeResult(10100, null);
			}
			return;
		}
		Class<ProtGeo.GeoResult> c = ProtGeo.GeoResult.class;
		// Built from address, city and restricted; results come back through onGetCodeResult
		// rather than onResult.
		final CldKReturn request = CldSapKSearch.geoCode(param.address, param.city, param.restricted);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtGeo.GeoResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "geoCode",
						20001, param, null);
				// Geocode failures use the geocode handler so the listener still receives a
				// GeoResult object carrying the code.
				handlerGeoException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Same key handling as the other requests, stored under 20001.
				CldOlsInterfaceManager.getInstance().putKeyValue(20001, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtGeo.GeoResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "geoCode",
						20001, param, response);
				// dealGeoResult always calls onGetCodeResult with a non-null GeoResult, even when
				// the response was null.
				dealGeoResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * poi搜索建议
	 * 
	 * @param param
	 * @param listener
	 */
	public void requestPoiSuggestion(final CldOlsSuggestParam param, final ICldSuggestListener listener) {
		// The suggestion listener takes three arguments, so the early exits below pass null for
		// both the result and the tag.
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null, null);
			}
			return;
		}
		Class<ProtSuggest.SuggestResult> c = ProtSuggest.SuggestResult.class;
		// The bounds corners ldPoint and ruPoint and the center are passed straight through; this
		// method does not check them for null.
		final CldKReturn request = CldSapKSearch.requestPoiSuggestion(param.keyword, param.city, param.ldPoint,
				param.ruPoint, param.center);

		httpRequest(request, c, CldDalKSearch.getInstance().isSearchUseCach(),
				new ICldResponse<ProtSuggest.SuggestResult>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestPoiSuggestion",
								20003, param, null);
						// The keyword is passed as the tag so the listener can match a reply to
						// the text it was typed for. It is read from param inside the callback, so
						// a change to param.keyword before the reply arrives changes the tag.
						handlerSuggestException(error, errRes, listener, param.keyword);
					}

					@Override
					public void onGetReqKey(String reqKey) {
						// Stored under 20003; the bus suggestion request shares these result
						// helpers but uses 20004.
						CldOlsInterfaceManager.getInstance().putKeyValue(20003, reqKey);
						request.cachKey = reqKey;
					}

					@Override
					public void onResponse(ProtSuggest.SuggestResult response) {
						CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestPoiSuggestion",
								20003, param, response);
						// The success path passes the same keyword tag as the error path.
						dealSuggestResult(response, errRes, request, listener, param.keyword);
					}
				});

	}

	/**
	 * 搜索热词
	 * 
	 * @param param
	 * @param listener
	 */
	public void requestHotQuery(final CldOlsHotQueryParam param, final ICldHotQueryListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		Class<ProtHotQuery.HotQueryResult> c = ProtHotQuery.HotQueryResult.class;
		// Built from point, count and isCategory; no keyword is involved, so the listener gets no
		// tag.
		final CldKReturn request = CldSapKSearch.requestHotQuery(param.point, param.count, param.isCategory);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtHotQuery.HotQueryResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestHotQuery",
						20014, param, null);
				// Hot-query failures produce a HotQueryResult that carries only the code and
				// message.
				handlerHotQueryException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20014.
				CldOlsInterfaceManager.getInstance().putKeyValue(20014, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtHotQuery.HotQueryResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestHotQuery",
						20014, param, response);
				// dealHotQueryResult parses with the key set by onGetReqKey.
				dealHotQueryResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 公交建议搜索
	 * 
	 * @param param
	 * @param listener
	 */
	public void requestBusSuggestion(final CldOlsSuggestParam param, final ICldSuggestListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null, null);
			}
			return;
		}
		Class<ProtSuggest.SuggestResult> c = ProtSuggest.SuggestResult.class;
		// Same parameters as the POI suggestion but built by a different CldSapKSearch method, and
		// it returns the same SuggestResult type.
		final CldKReturn request = CldSapKSearch.requestBusSuggestion(param.keyword, param.city, param.ldPoint,
				param.ruPoint, param.center);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSuggest.SuggestResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestBusSuggestion",
						20004, param, null);
				// Shares the suggestion exception helper, so the tag again is the keyword.
				handlerSuggestException(error, errRes, listener, param.keyword);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20004, keeping this request's key apart from the POI suggestion's
				// 20003.
				CldOlsInterfaceManager.getInstance().putKeyValue(20004, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSuggest.SuggestResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "requestBusSuggestion",
						20004, param, response);
				// Same result helper as the POI suggestion; only the request and the record name
				// differ.
				dealSuggestResult(response, errRes, request, listener, param.keyword);
			}
		});
	}

	/**
	 * 逆地址解析
	 * 
	 * @param param
	 * @param listener
	 */
	public void reverseGeoCode(final CldOlsRGeoParam param, final ICldRGeoCodeListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		Class<ProtGeo.RGeoResult> c = ProtGeo.RGeoResult.class;
		// Built from point, isShowAddress and poiNum; the point is not checked for null here.
		final CldKReturn request = CldSapKSearch.reverseGeoCode(param.point, param.isShowAddress, param.poiNum);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtGeo.RGeoResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "reverseGeoCode",
						20002, param, null);
				// Reverse-geocode failures give the listener an RGeoResult with the code and
				// message.
				handlerRGeoException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20002.
				CldOlsInterfaceManager.getInstance().putKeyValue(20002, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtGeo.RGeoResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "reverseGeoCode",
						20002, param, response);
				// dealRGeoResult replaces a null response with an RGeoResult built from 10004.
				dealRGeoResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 公共汽车查询
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchBusLine(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Uses the bounds, center, paging (start and count), sort and detail fields, but results
		// go through the plain path without filter menu typing.
		final CldKReturn request = CldSapKSearch.searchBusLine(param.keyword, param.city, param.ldPoint, param.ruPoint,
				param.center, param.start, param.count, param.sortType, param.detailLevel, param.searchFrom);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchBusLine",
						20011, param, null);
				// Shares the search exception helper with every other SearchResult request.
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20011.
				CldOlsInterfaceManager.getInstance().putKeyValue(20011, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchBusLine",
						20011, param, response);
				// Plain result path, same as the POI detail request.
				dealSearchResult(response, errRes, request, listener);
			}
		});

	}

	/**
	 * 公交详情查询
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchBusLineDetail(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		// Marked final, unlike the other methods; nothing in the callback reads it.
		final Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Like the POI detail request, only keyword and searchFrom are used.
		final CldKReturn request = CldSapKSearch.searchBusLineDetail(param.keyword, param.searchFrom);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchBusLineDetail",
						20013, param, null);
				// Failure gives a SearchResult holding only the code and message.
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20013.
				CldOlsInterfaceManager.getInstance().putKeyValue(20013, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchBusLineDetail",
						20013, param, response);
				dealSearchResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 在指定矩形区域内查询
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchInBounds(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		// Rejects a null or empty list, or a null first point. Later points are not checked: a
		// list of [p, null] passes, while [null, p] is rejected. The inner branches only choose
		// which message to log; both cases report 10100.
		if (param.lstOfPoint == null || param.lstOfPoint.size() <= 0 || param.lstOfPoint.get(0) == null) {
			if (param.lstOfPoint == null || param.lstOfPoint.size() <= 0) {
				CldLog.e("ols", "search lstOfPoint is unInvaid!");
			} else if (param.lstOfPoint.get(0) == null) {
				CldLog.e("ols", "search baseP is null!");
			}
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// lstOfPoint is passed whole after the check above; lstOfCategory is not checked here.
		final CldKReturn request = CldSapKSearch.searchInBounds(param.keyword, param.lstOfPoint, param.start,
				param.count, param.lstOfCategory, param.detailLevel, param.sortType, param.searchFrom);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInBounds",
						20005, param, null);
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20005.
				CldOlsInterfaceManager.getInstance().putKeyValue(20005, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInBounds",
						20005, param, response);
				// Goes through the filter-menu path, so each sub-menu type in the result is copied
				// down to its descendants before the listener sees it.
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
		});

	}

	/**
	 * 在城市内查询
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchInCity(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Uses city and center, plus the menu and seltectItem selections and the routing,
		// horizontal and noJump flags, none of which are checked here.
		final CldKReturn request = CldSapKSearch.searchInCity(param.keyword, param.lstOfCategory, param.city,
				param.center, param.start, param.count, param.detailLevel, param.sortType, param.searchFrom,
				param.isRoutingEnd, param.isHorizontal, param.noJump, param.menu, param.seltectItem);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInCity",
						20006, param, null);
				// Failure path shared with the other SearchResult requests.
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20006.
				CldOlsInterfaceManager.getInstance().putKeyValue(20006, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInCity",
						20006, param, response);
				// Filter-menu path, as for the area search.
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 在城市内查询（按矩形范围查)
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchInCityByBounds(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Same options as the city search, but the area is given by the corners ldPoint and
		// ruPoint instead of city.
		final CldKReturn request = CldSapKSearch.searchInCityByBounds(param.keyword, param.lstOfCategory, param.ldPoint,
				param.ruPoint, param.center, param.start, param.count, param.detailLevel, param.sortType,
				param.searchFrom, param.isRoutingEnd, param.isHorizontal, param.noJump, param.menu, param.seltectItem);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInCityByBounds",
						20008, param, null);
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20008.
				CldOlsInterfaceManager.getInstance().putKeyValue(20008, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchInCityByBounds",
						20008, param, response);
				// Filter-menu path, as for the city search.
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 沿途搜索
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchJourney(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}
		// Same point-list rule as the area search: a null or empty list or a null first point ends
		// with 10100, and later elements are not checked.
		if (param.lstOfPoint == null || param.lstOfPoint.size() <= 0 || param.lstOfPoint.get(0) == null) {
			if (param.lstOfPoint == null || param.lstOfPoint.size() <= 0) {
				CldLog.e("ols", "search lstOfPoint is unInvaid!");
			} else if (param.lstOfPoint.get(0) == null) {
				CldLog.e("ols", "search baseP is null!");
			}
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Adds range and queryDirection to the point list; neither is checked here.
		final CldKReturn request = CldSapKSearch.searchJourney(param.keyword, param.lstOfCategory, param.lstOfPoint,
				param.range, param.start, param.count, param.detailLevel, param.sortType, param.searchFrom,
				param.queryDirection);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchJourney",
						20010, param, null);
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20010.
				CldOlsInterfaceManager.getInstance().putKeyValue(20010, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchJourney",
						20010, param, response);
				// Plain result path, even though it needs a point list like the area search.
				dealSearchResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 周边搜索
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchNearby(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Carries city, center and range, plus the menu and seltectItem selections.
		final CldKReturn request = CldSapKSearch.searchNearBy(param.keyword, param.city, param.lstOfCategory,
				param.center, param.range, param.start, param.count, param.detailLevel, param.sortType, param.menu,
				param.seltectItem, param.searchFrom);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchNearby",
						20007, param, null);
				// Failure path shared with the other SearchResult requests.
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20007.
				CldOlsInterfaceManager.getInstance().putKeyValue(20007, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchNearby",
						20007, param, response);
				// Filter-menu path, so sub-menu types are copied down as for the city searches.
				dealSearchResultWithFiltMenu(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 根据K码搜索
	 * 
	 * @param param
	 * @param listener
	 */
	public void searchByKCode(final CldOlsSearchParam param, final ICldSearchResultListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!isNetOK()) {
			if (listener != null) {
				listener.onResult(10001, null);
			}
			return;
		}
		if (param == null) {
			CldLog.e("ols", "search param is null!");
			if (listener != null) {
				listener.onResult(10100, null);
			}
			return;
		}

		Class<ProtSearch.SearchResult> c = ProtSearch.SearchResult.class;
		// Only keyword, detailLevel and searchFrom are used.
		final CldKReturn request = CldSapKSearch.searchByKCode(param.keyword, param.detailLevel, param.searchFrom);
		httpRequest(request, c, CldDalKSearch.getInstance()
				.isSearchUseCach(), new ICldResponse<ProtSearch.SearchResult>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchByKCode",
						20009, param, null);
				handlerSearchException(error, errRes, listener);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// Stored under 20009.
				CldOlsInterfaceManager.getInstance().putKeyValue(20009, reqKey);
				request.cachKey = reqKey;
			}

			@Override
			public void onResponse(ProtSearch.SearchResult response) {
				CldOlsInnerAPI.getInstance().dealInOut(request.url, request.jsonPost, "searchByKCode",
						20009, param, response);
				// Plain result path.
				dealSearchResult(response, errRes, request, listener);
			}
		});
	}

	/**
	 * 给过滤菜单加Type字段
	 * 
	 * @param searchResult
	 */
	private void fixFilterMenu(ProtSearch.SearchResult searchResult) {
		// Returns with nothing to do when any level is missing or the top list is empty, so later
		// code can index sub_menus safely.
		if (searchResult == null || searchResult.filter_menu == null || searchResult.filter_menu.sub_menus == null
				|| searchResult.filter_menu.sub_menus.size() <= 0) {
			return;
		}

		// Each top-level sub-menu passes its own type to all of its descendants. The type of
		// filter_menu itself is never read. Example: a top entry A of type X with children a1 and
		// a2, where a2 has child a21, ends with a1, a2 and a21 all set to X.
		for (int i = 0; i < searchResult.filter_menu.sub_menus.size(); i++) {
			FilterMenu subMenu = searchResult.filter_menu.sub_menus.get(i);
			FilterMenuType type = subMenu.type;
			fixSubFilterMenu(subMenu, type);
		}
	}

	/**
	 * 处理地址解析返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealGeoResult(GeoResult response, CldKReturn errRes, CldKReturn request, ICldGeoCodeListener listener) {
		if (response != null) {
			// The key captured by onGetReqKey is handed to the parser; the error code is read from
			// the response only after this call.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			// Every path that reaches this point reports the code before CldOlsErrManager sees it;
			// code 0 produces no report.
			handlerStatistcErr(errRes.errCode);
		} else {
			// A null response gets code 10004 and a fixed message, and a GeoResult built from them
			// stands in, so the listener never receives null from here.
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new GeoResult(errRes.errCode, errRes.errMsg);
		}
		// Called on both branches with the same request and holder, after the code is settled.
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			// The code passed is the holder's, which on the first branch equals the response's own
			// code.
			listener.onGetCodeResult(errRes.errCode, response);
		}

	}

	/**
	 * 处理逆地址解析返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealRGeoResult(RGeoResult response, CldKReturn errRes, CldKReturn request,
			ICldRGeoCodeListener listener) {
		if (response != null) {
			// Same sequence as the geocode helper: parse with the stored key, then copy code and
			// description into the holder.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			handlerStatistcErr(errRes.errCode);
		} else {
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new RGeoResult(errRes.errCode, errRes.errMsg);
		}
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			listener.onResult(errRes.errCode, response);
		}

	}

	/**
	 * 处理搜索建议返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealSuggestResult(SuggestResult response, CldKReturn errRes, CldKReturn request,
			ICldSuggestListener listener, String Tag) {
		if (response != null) {
			// The response's own error code wins over any earlier value in the holder.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			handlerStatistcErr(errRes.errCode);
		} else {
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new SuggestResult(errRes.errCode, errRes.errMsg);
		}
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			// Tag is the keyword the caller searched with, not a log tag.
			listener.onResult(errRes.errCode, response, Tag);
		}

	}

	/**
	 * 处理热词搜索返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealHotQueryResult(HotQueryResult response, CldKReturn errRes, CldKReturn request,
			ICldHotQueryListener listener) {
		if (response != null) {
			// Parsed with the key set by onGetReqKey, as in the other result helpers.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			handlerStatistcErr(errRes.errCode);
		} else {
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new HotQueryResult(errRes.errCode, errRes.errMsg);
		}
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			listener.onResult(errRes.errCode, response);
		}

	}

	/**
	 * 处理普通搜索返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealSearchResult(SearchResult response, CldKReturn errRes, CldKReturn request,
			ICldSearchResultListener listener) {
		if (response != null) {
			// Same parse-and-copy order as the other result helpers.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			handlerStatistcErr(errRes.errCode);
		} else {
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new SearchResult(errRes.errCode, errRes.errMsg);
		}
		// Reached on both branches, so CldOlsErrManager also sees the 10004 case.
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			listener.onResult(errRes.errCode, response);
		}

	}

	/**
	 * 处理带过滤菜单的搜索返回
	 * 
	 * @param response
	 * @param errRes
	 * @param request
	 * @param listener
	 */
	private void dealSearchResultWithFiltMenu(SearchResult response, CldKReturn errRes, CldKReturn request,
			ICldSearchResultListener listener) {
		if (response != null) {
			// Parsing runs before the filter menus are fixed.
			response.protParse(request.cachKey);
			errRes.errCode = response.getErrorcode().code;
			errRes.errMsg = response.getErrorcode().desc;
			handlerStatistcErr(errRes.errCode);
			fixFilterMenu(response);
		} else {
			errRes.errCode = 10004;
			errRes.errMsg = "\u89e3\u6790\u9519\u8bef";
			handlerStatistcErr(10004);
			response = new SearchResult(errRes.errCode, errRes.errMsg);
		}
		CldOlsErrManager.handleErr(request, errRes);
		if (listener != null) {
			listener.onResult(errRes.errCode, response);
		}

	}

	/**
	 * 处理搜索异常
	 * 
	 * @param error
	 * @param errRes
	 * @param listener
	 */
	private void handlerSearchException(VolleyError error, CldKReturn errRes, ICldSearchResultListener listener) {
		// CldOlsErrManager turns the VolleyError into a code and message in the holder. Unlike the
		// result helpers, the exception helpers do not call CldOlsErrManager.handleErr.
		CldOlsErrManager.handlerException(error, errRes);
		// Reports whatever code handlerException produced; if that is 0, no statistic is sent.
		handlerStatistcErr(errRes.errCode);
		if (listener != null) {
			// A fresh SearchResult carries the code and message, so the listener gets an object,
			// not null.
			listener.onResult(errRes.errCode, new SearchResult(errRes.errCode, errRes.errMsg));
		}
	}

	/**
	 * 处理地址解析异常
	 * 
	 * @param error
	 * @param errRes
	 * @param listener
	 */
	private void handlerGeoException(VolleyError error, CldKReturn errRes, ICldGeoCodeListener listener) {
		// Same order as the search exception helper: fill the holder, report the code, then call
		// the listener.
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if (listener != null) {
			// Uses onGetCodeResult to match the geocode listener.
			listener.onGetCodeResult(errRes.errCode, new GeoResult(errRes.errCode, errRes.errMsg));
		}

	}

	/**
	 * 处理逆地址解析异常
	 * 
	 * @param error
	 * @param errRes
	 * @param listener
	 */
	private void handlerRGeoException(VolleyError error, CldKReturn errRes, ICldRGeoCodeListener listener) {
		// The holder is filled before the statistic reads its code.
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if (listener != null) {
			listener.onResult(errRes.errCode, new RGeoResult(errRes.errCode, errRes.errMsg));
		}

	}

	/**
	 * 处理热词搜索异常
	 * 
	 * @param error
	 * @param errRes
	 * @param listener
	 */
	private void handlerHotQueryException(VolleyError error, CldKReturn errRes, ICldHotQueryListener listener) {
		// Same three steps as the other exception helpers.
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if (listener != null) {
			listener.onResult(errRes.errCode, new HotQueryResult(errRes.errCode, errRes.errMsg));
		}

	}

	/**
	 * 处理搜索建议搜索异常
	 * 
	 * @param error
	 * @param errRes
	 * @param listener
	 */
	private void handlerSuggestException(VolleyError error, CldKReturn errRes, ICldSuggestListener listener, String Tag) {
		// Shared by the POI and bus suggestion requests.
		CldOlsErrManager.handlerException(error, errRes);
		handlerStatistcErr(errRes.errCode);
		if (listener != null) {
			// The keyword tag is kept on failure too, so replies and errors can be matched the
			// same way.
			listener.onResult(errRes.errCode, new SuggestResult(errRes.errCode, errRes.errMsg), Tag);
		}

	}

	/**
	 * 给子元素添加Type字段
	 * 
	 * @param menu
	 * @param type
	 */
	private void fixSubFilterMenu(FilterMenu menu, FilterMenuType type) {
		// Stops at leaves; the caller's guard covers the top level, and this one covers each
		// recursive call.
		if (menu.sub_menus == null || menu.sub_menus.size() <= 0) {
			return;
		}
		for (int i = 0; i < menu.sub_menus.size(); i++) {
			FilterMenu subMenu = menu.sub_menus.get(i);
			// Overwrites any type the child already had, so the top-level sub-menu's type wins all
			// the way down.
			subMenu.type = type;
			// Recurses with the same type, so the depth of nesting does not change what is
			// written.
			if (subMenu.sub_menus != null && subMenu.sub_menus.size() > 0) {
				fixSubFilterMenu(subMenu, type);
			}
		}
	}

	/**
	 * 设置统计监听
	 * 
	 * @param listener
	 */
	public void setStatisticListener(final ICldSearchErrStatisticListener listener) {
		// Keeps the first non-null listener; later calls only log a warning. Passing null while
		// none is set leaves the field null, so a later call can still set one. This class offers
		// no way to clear it.
		if (this.mStatistcListener == null) {
			this.mStatistcListener = listener;
		} else {
			CldLog.w("ols", "mStatistcListener has been set!");
		}
	}

	private void handlerStatistcErr(int errCode) {
		if (errCode != 0) {
			if (mStatistcListener != null) {
				// A new object is built for each report with only errCode set.
				CldSearchErrStatistic err = new CldSearchErrStatistic();
				err.errCode = errCode;
				mStatistcListener.onHandlerErr(err);
			}
		}
	}
}
