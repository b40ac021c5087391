/*
 * Static entry points of online search. Each search call passes its parameter and listener
 * unchanged to the CldBllKSearch singleton. The two switch setters write into CldDalKSearch. The
 * nested classes are the caller-side parameter holders and the listener interfaces through which
 * results come back.
 */
package com.belbetra.ols.module.search;

import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;

import java.util.List;

/**
 * 在线搜索对外接口
 */
public class CldKSearchAPI {

	/** K码搜索 */
	public static void searchByKCode(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchByKCode(param, listener);
	}

	/** 城市内搜索 */
	public static void searchInCity(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchInCity(param, listener);
	}

	/** 多边形范围内搜索 */
	public static void searchInBounds(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchInBounds(param, listener);
	}

	/** 城市内按矩形搜索 */
	public static void searchInCityByBounds(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchInCityByBounds(param, listener);
	}

	/** poi详情 */
	public static void searchPoiDetail(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchPoiDetail(param, listener);
	}

	/** 周边搜索 */
	public static void searchNearby(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchNearby(param, listener);
	}

	/** 沿途搜索 */
	public static void searchJourney(CldOlsSearchParam param, ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchJourney(param, listener);
	}

	/** 逆地址解析 */
	public static void reverseGeoCode(CldOlsRGeoParam param, ICldRGeoCodeListener listener) {
		CldBllKSearch.getInstance().reverseGeoCode(param, listener);
	}

	/** 地址解析 */
	public static void geoCode(CldOlsGeoParam param, ICldGeoCodeListener listener) {
		CldBllKSearch.getInstance().geoCode(param, listener);
	}

	/** poi搜索建议 */
	public static void requestSuggestion(CldOlsSuggestParam param, ICldSuggestListener listener) {
		// The public name requestSuggestion maps to requestPoiSuggestion.
		CldBllKSearch.getInstance().requestPoiSuggestion(param, listener);
	}

	/** 不返回筛选菜单 */
	public static void setNoFilterMenu(boolean noFilterMenu) {
		CldDalKSearch.getInstance().setSearchNoFilterMenu(noFilterMenu);
	}

	/** 不使用缓存 */
	public static void setUnUseCach(boolean unUseCach) {
		// Stores the inverse of its argument: setUnUseCach(true) sets the use-cache switch to
		// false.
		CldDalKSearch.getInstance().setSearchUseCach(!unUseCach);
	}

	/** 搜索参数 */
	public static class CldOlsSearchParam {
		public String keyword;
		/**
		 * Defaults to FROM_UNKNOWN, the only constant SearchFrom has.
		 */
		public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
		public String city;
		/** 左下角 */
		public ProtCommon.GeoPoint ldPoint;
		/** 右上角 */
		public ProtCommon.GeoPoint ruPoint;
		public ProtCommon.GeoPoint center;
		/**
		 * start and count default to 0 when not set.
		 */
		public int start;
		public int count;
		/**
		 * Stays null unless the caller sets it.
		 */
		public ProtCommon.SortType sortType;
		/**
		 * Defaults to DETAIL_REGULAR; DETAIL_VERBOSE is the only other choice.
		 */
		public ProtSearch.DetailLevel detailLevel = ProtSearch.DetailLevel.DETAIL_REGULAR;
		public List<ProtCommon.GeoPoint> lstOfPoint;
		public List<String> lstOfCategory;
		public boolean isRoutingEnd;
		public boolean isHorizontal;
		public boolean noJump;
		public ProtSearch.FilterMenu menu;
		/** 选中的筛选项 */
		public List<ProtCommon.KVPair> seltectItem;
		/** 半径，-1为不设置 */
		public int range = -1;
		/**
		 * QueryDirection has no constants, so this field can only be null.
		 */
		public ProtCommon.QueryDirection queryDirection;
	}

	/** 地址解析参数 */
	public static class CldOlsGeoParam {
		public String address;
		public String city;
		/**
		 * Defaults to false.
		 */
		public boolean restricted;
	}

	/** 逆地址解析参数 */
	public static class CldOlsRGeoParam {
		public ProtCommon.GeoPoint point;
		/**
		 * By default, addresses are shown and up to 10 POIs are asked for.
		 */
		public boolean isShowAddress = true;
		public int poiNum = 10;
	}

	/** 搜索建议参数 */
	public static class CldOlsSuggestParam {
		public String keyword;
		public String city;
		public ProtCommon.GeoPoint center;
		public ProtCommon.GeoPoint ldPoint;
		public ProtCommon.GeoPoint ruPoint;
	}

	/** 热词参数 */
	public static class CldOlsHotQueryParam {
		public ProtCommon.GeoPoint point;
		public int count;
		/**
		 * Same three values as ProtHotQuery.HotQueryParam's p, count and is_category.
		 */
		public boolean isCategory;
	}

	/** 错误统计 */
	public static class CldSearchErrStatistic {
		public int errCode;
	}

	public interface ICldSearchResultListener {
		/**
		 * Unlike the traffic listeners, the search listeners receive a plain int error code.
		 */
		void onResult(int errCode, ProtSearch.SearchResult result);
	}

	public interface ICldGeoCodeListener {
		void onGetCodeResult(int errCode, ProtGeo.GeoResult result);
	}

	public interface ICldRGeoCodeListener {
		void onResult(int errCode, ProtGeo.RGeoResult result);
	}

	public interface ICldSuggestListener {
		/**
		 * Besides the result, the listener also receives a tag string.
		 */
		void onResult(int errCode, ProtSuggest.SuggestResult result, String tag);
	}

	public interface ICldHotQueryListener {
		void onResult(int errCode, ProtHotQuery.HotQueryResult result);
	}

	public interface ICldSearchErrStatisticListener {
		/**
		 * The reported object carries nothing but an int error code.
		 */
		void onHandlerErr(CldSearchErrStatistic err);
	}
}
