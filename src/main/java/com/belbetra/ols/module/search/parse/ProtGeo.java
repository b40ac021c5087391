/*
 * Request and reply shapes of geocoding and reverse geocoding. Field names such as show_address
 * and point_type are the keys that Gson writes and reads. Both result classes extend ProtResult,
 * so they carry its error code.
 */
package com.belbetra.ols.module.search.parse;

import java.util.List;

public class ProtGeo {

	public enum GeoLevel {
		GEO_AREA,
		GEO_ROAD,
		GEO_NUMBER
	}

	public enum RGeoType {
		RGEO_BOUNDS
	}

	public static class GeoNode {
		public GeoLevel level;
		public String name;
	}

	/** 地址解析请求 */
	public static class GeoParam {
		public String app;
		public String address;
		public String city;
		public boolean restricted;
	}

	/** 逆地址解析请求 */
	public static class RGeoParam {
		public String app;
		public String userid;
		public List<ProtCommon.GeoPoint> p;
		public int pn;
		public boolean show_address;
		/**
		 * RGeoType has a single constant, RGEO_BOUNDS, so this field is either that or null.
		 */
		public RGeoType point_type;
	}

	public static class GeoItem {
		public ProtCommon.GeoPoint p;
		public ProtCommon.PCD pcd;
		/**
		 * Shapes of the geocoded item, each a base point with per-point offsets.
		 */
		public List<ProtCommon.GeoShape> shapes;
	}

	public static class RGeoItem {
		public ProtCommon.GeoPoint xy;
		public String address;
		public ProtCommon.PCD pcd;
		public List<GeoNode> location;
		public List<ProtSpec.PoiSpec> pois;
	}

	public static class GeoResult extends ProtResult {
		public List<GeoItem> results;

		/**
		 * The no-argument constructor leaves errorcode null until ProtResult.protParse fills it
		 * in.
		 */
		public GeoResult() {
		}

		/**
		 * Creates a result whose error object already holds the given code and description.
		 */
		public GeoResult(int code, String desc) {
			super(code, desc);
		}
	}

	public static class RGeoResult extends ProtResult {
		public List<RGeoItem> results;

		public RGeoResult() {
		}

		public RGeoResult(int code, String desc) {
			super(code, desc);
		}
	}
}
