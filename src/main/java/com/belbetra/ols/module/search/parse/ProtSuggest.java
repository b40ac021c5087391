/*
 * Suggestion request and reply. The request fields are serialised under their own names, and
 * SuggestResult adds a list of PoiSpec to ProtResult's error code.
 */
package com.belbetra.ols.module.search.parse;

import java.util.List;

public class ProtSuggest {

	/** 搜索建议请求 */
	public static class SuggestParam {
		public String db;
		public String keyword;
		public String city;
		public String app;
		public String userid;
		public List<ProtCommon.GeoPoint> bounds;
		/**
		 * center is a single point, while bounds is a list of points.
		 */
		public ProtCommon.GeoPoint center;
	}

	public static class SuggestResult extends ProtResult {
		public List<ProtSpec.PoiSpec> pois;

		public SuggestResult() {
		}

		public SuggestResult(int code, String desc) {
			super(code, desc);
		}
	}
}
