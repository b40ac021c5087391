/*
 * Shared data holders of the search requests and replies. Gson reads and writes them by field
 * name, so renaming a field changes the wire key.
 */
package com.belbetra.ols.module.search.parse;

/**
 * Types shared by the search requests and replies. Points are micro-degrees (engine units / 3.6).
 */
public class ProtCommon {

	public static class GeoPoint {
		public int x;
		public int y;
	}

	/** 折线/多边形：基点加上逐点偏移 */
	public static class GeoShape {
		public GeoPoint base;
		/**
		 * Offsets paired with base: index i of x_diff and index i of y_diff belong to the same
		 * point.
		 */
		public int[] x_diff;
		public int[] y_diff;
	}

	public static class KVPair {
		public String key;
		public String value;
	}

	/** 省市区 */
	public static class PCD {
		public String province;
		public String city;
		public String district;
		public int adcode;
	}

	public static class SortRule {
		public SortType type;
		public String field;
		public boolean ascending;
	}

	public enum SortType {
		SORT_BY_DEFAULT
	}

	/**
	 * Kinds of search query; an enum value travels as its constant name.
	 */
	public enum QueryType {
		ID_QUERY,
		POI_RECOMMEND,
		BASIC_QUERY,
		POLYGON_QUERY,
		LINE_BUFFER_QUERY,
		AROUND_QUERY
	}

	/**
	 * QueryDirection has no constants, so any field of this type can only hold null.
	 */
	public enum QueryDirection {
	}
}
