/*
 * Hot-query request and reply. HotQueryResult extends ProtResult, and its two-argument constructor
 * builds a reply with the error object already set.
 */
package com.belbetra.ols.module.search.parse;

import java.util.List;

public class ProtHotQuery {

	/** 热词请求 */
	public static class HotQueryParam {
		public ProtCommon.GeoPoint p;
		public int count;
		/**
		 * A boolean that is not set is sent as false.
		 */
		public boolean is_category;
		public String app;
		public String userid;
	}

	public static class HotQueryResult extends ProtResult {
		/** 热词或热门分类 */
		public List<String> words;

		public HotQueryResult() {
		}

		public HotQueryResult(int code, String desc) {
			super(code, desc);
		}
	}
}
