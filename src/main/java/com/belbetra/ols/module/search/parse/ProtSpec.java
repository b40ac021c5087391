/*
 * PoiSpec describes one point of interest. Its sub_pois list holds child points of the same shape,
 * so POIs can nest to any depth.
 */
package com.belbetra.ols.module.search.parse;

import java.util.List;

public class ProtSpec {

	public static class PoiSpec {
		public String id;
		public String name;
		public String address;
		public ProtCommon.GeoPoint xy;
		public ProtCommon.PCD pcd;
		/** 线路置顶 */
		public boolean preferred;
		/** 距离（米） */
		public int distance;
		public List<PoiSpec> sub_pois;
	}
}
