/*
 * Enums and holders of the search request and reply. SearchParam field names are the wire keys
 * Gson uses. SearchResult extends ProtResult, so every reply carries an error code.
 */
package com.belbetra.ols.module.search.parse;

import java.util.List;

public class ProtSearch {

	public enum DetailLevel {
		DETAIL_REGULAR,
		DETAIL_VERBOSE
	}

	public enum SearchFrom {
		/**
		 * A single constant, the default that CldOlsSearchParam uses.
		 */
		FROM_UNKNOWN
	}

	public enum SearchResultType {
		RESULT_SEARCH,
		RESULT_RGEO,
		RESULT_ROUTING,
		RESULT_LOCATION
	}

	/**
	 * FilterMenuType has no constants, so FilterMenu.type is always null.
	 */
	public enum FilterMenuType {
	}

	/** 筛选菜单 */
	public static class FilterMenu {
		public FilterMenuType type;
		public boolean checked;
		public List<ProtCommon.KVPair> params;
		/**
		 * Each menu can hold sub-menus of the same type, which forms a tree.
		 */
		public List<FilterMenu> sub_menus;
	}

	/** 搜索请求；字段按名称发送 */
	public static class SearchParam {
		public String db;
		public ProtCommon.QueryType query_type;
		public String keyword;
		public DetailLevel detail_level;
		public SearchFrom from;
		public ProtCommon.GeoPoint center;
		public int start;
		public int count;
		public String city;
		public List<ProtCommon.GeoPoint> bounds;
		public ProtCommon.SortRule sort_rule;
		public ProtCommon.GeoShape shape;
		public String category;
		public boolean is_horizontal;
		public boolean no_jump;
		public boolean is_routing_end;
		/**
		 * An int, so an unset range is sent as 0. CldOlsSearchParam's -1 marks "not set" on the
		 * caller side.
		 */
		public int range;
		public ProtCommon.QueryDirection dir;
		public List<ProtCommon.KVPair> field_filters;
		public boolean allow_third;
		public String app;
		public String userid;
		/**
		 * Booleans that are not set are sent as false.
		 */
		public boolean no_filter_menu;
		public boolean no_correct;
	}

	public static class RoutingEnd {
		public List<ProtSpec.PoiSpec> pois;
	}

	public static class Routing {
		public RoutingEnd origin;
		public RoutingEnd destination;
	}

	public static class SearchResult extends ProtResult {
		/**
		 * Tells which of the four result shapes filled this reply: search, reverse geocode,
		 * routing or location.
		 */
		public SearchResultType type;
		/** 匹配总数 */
		public int count;
		public List<ProtSpec.PoiSpec> pois;
		/**
		 * rgeo and route are the other payloads beside pois; which one applies follows type.
		 */
		public ProtGeo.RGeoItem rgeo;
		public Routing route;
		public FilterMenu filter_menu;
		public String search_id;

		public SearchResult() {
		}

		public SearchResult(int code, String desc) {
			super(code, desc);
		}
	}
}
