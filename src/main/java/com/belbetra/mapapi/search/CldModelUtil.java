/*
 * Converts between the public search options, the engine-unit points used inside the SDK, and the
 * server's micro-degree beans. City and bound options are copied into one CldPoiSearchOption, with
 * the Cld subclasses adding extra fields. Caller coordinates pass through convertLatLngInput
 * before being scaled for the wire. Server points, POIs and district outlines are scaled back to
 * engine units by wire2LatLng.
 */
package com.belbetra.mapapi.search;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.app.api.CldPoiBoundSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchGeo;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.poi.PoiBoundSearchOption;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the search options/results and the server beans. Inside the SDK points are
 * engine units (1/3,600,000 degree); on the wire they are micro-degrees (engine units / 3.6).
 */
public class CldModelUtil {

	/** 引擎单位：每度 */
	private static final double UNITS_PER_DEGREE = 3600000.0;
	/** 引擎单位：每微度 */
	private static final double UNITS_PER_WIRE = 3.6;

	/** 城市检索参数转为统一参数 */
	public static CldPoiSearchOption convertCityOptin2PoiOption(PoiCitySearchOption option) {
		CldPoiSearchOption poiOption = new CldPoiSearchOption();
		// A null option yields an empty option rather than null.
		if (option == null) {
			return poiOption;
		}
		poiOption.keyword = option.keyword;
		poiOption.city = option.city;
		poiOption.pageNum = option.pageNum;
		poiOption.pageCapacity = option.pageCapacity;
		poiOption.noJump = option.noJump;
		poiOption.searchPattern = option.searchPattern;
		// Only the Cld subclass carries these fields. A plain PoiCitySearchOption leaves them at
		// their defaults.
		if (option instanceof CldPoiCitySearchOption) {
			CldPoiCitySearchOption cldOption = (CldPoiCitySearchOption) option;
			poiOption.searchFrom = cldOption.searchFrom;
			poiOption.lstOfCatgory = cldOption.lstOfCatgory;
			poiOption.isRoutEnd = cldOption.isRoutEnd;
			poiOption.lstOfKv = cldOption.lstOfKv;
			poiOption.menu = cldOption.menu;
			poiOption.isAutoExpand = cldOption.isAutoExpand;
			poiOption.isHorizontal = cldOption.isHorizontal;
			poiOption.location = cldOption.location;
		}
		return poiOption;
	}

	/**
	 * 范围检索参数转为统一参数；多边形为矩形的四个角（西南、东南、东北、西北）
	 */
	public static CldPoiSearchOption convertBoundOptin2PoiOption(PoiBoundSearchOption option) {
		CldPoiSearchOption poiOption = new CldPoiSearchOption();
		if (option == null) {
			return poiOption;
		}
		poiOption.keyword = option.keyword;
		// A bound search is not tied to a city, so city is set to the empty string.
		poiOption.city = "";
		poiOption.pageNum = option.pageNum;
		poiOption.pageCapacity = option.pageCapacity;
		poiOption.latLngBounds = option.latLngBounds;
		// The rectangle becomes a polygon only when both corners exist. Example: sw (lat 1, lng 2)
		// and ne (lat 3, lng 4) give (1,2), (1,4), (3,4), (3,2). The corners are new objects.
		if (option.latLngBounds != null && option.latLngBounds.southwest != null
				&& option.latLngBounds.northeast != null) {
			LatLng sw = option.latLngBounds.southwest;
			LatLng ne = option.latLngBounds.northeast;
			List<LatLng> corners = new ArrayList<LatLng>();
			corners.add(new LatLng().latitude(sw.latitude).longitude(sw.longitude));
			corners.add(new LatLng().latitude(sw.latitude).longitude(ne.longitude));
			corners.add(new LatLng().latitude(ne.latitude).longitude(ne.longitude));
			corners.add(new LatLng().latitude(ne.latitude).longitude(sw.longitude));
			poiOption.lstOfLatLng = corners;
		}
		if (option instanceof CldPoiBoundSearchOption) {
			CldPoiBoundSearchOption cldOption = (CldPoiBoundSearchOption) option;
			poiOption.location = cldOption.location;
			poiOption.lstOfCatgory = cldOption.lstOfCatgory;
			poiOption.searchFrom = cldOption.searchFrom;
		}
		// This check is independent of the one above, so an option of both types gets both sets of
		// fields.
		if (option instanceof CldPoiSmartSearchOption) {
			CldPoiSmartSearchOption smartOption = (CldPoiSmartSearchOption) option;
			poiOption.lstOfKv = smartOption.lstOfKv;
			poiOption.isRoutEnd = smartOption.isRoutEnd;
			poiOption.searchPattern = smartOption.searchPattern;
		}
		return poiOption;
	}

	/** 坐标转为服务器点（微度），null得null */
	public static ProtCommon.GeoPoint convertLatlng2Shape(LatLng latLng) {
		if (latLng == null) {
			return null;
		}
		// Degrees become engine units first, and dividing by 3.6 then gives micro-degrees.
		// Example: longitude 116.5 becomes 419,400,000 units, which is 116,500,000 on the wire.
		LatLng cld = convertLatLngInput(latLng);
		ProtCommon.GeoPoint point = new ProtCommon.GeoPoint();
		point.x = (int) Math.round(cld.longitude / UNITS_PER_WIRE);
		point.y = (int) Math.round(cld.latitude / UNITS_PER_WIRE);
		return point;
	}

	public static List<ProtCommon.GeoPoint> convertLatLon2Points(List<LatLng> latLngs) {
		if (latLngs == null) {
			return null;
		}
		List<ProtCommon.GeoPoint> points = new ArrayList<ProtCommon.GeoPoint>();
		for (LatLng latLng : latLngs) {
			// A null element becomes a null point, so list positions stay aligned.
			points.add(convertLatlng2Shape(latLng));
		}
		return points;
	}

	/** 服务器poi列表转为CldPoiInfo列表，null得空列表 */
	public static List<PoiInfo> convertPois2Infos(List<ProtSpec.PoiSpec> pois) {
		// Null entries are skipped, so the output can be shorter than the input.
		List<PoiInfo> infos = new ArrayList<PoiInfo>();
		if (pois != null) {
			for (ProtSpec.PoiSpec poi : pois) {
				if (poi != null) {
					infos.add(convertPoi2Info(poi));
				}
			}
		}
		return infos;
	}

	public static CldSearchSpec.CldPoiInfo convertPoi2Info(ProtSpec.PoiSpec poi) {
		CldSearchSpec.CldPoiInfo info = new CldSearchSpec.CldPoiInfo();
		fillPoiInfo(info, poi);
		return info;
	}

	public static CldPoiDetailResult convertPoi2Detail(ProtSpec.PoiSpec poi) {
		CldPoiDetailResult detail = new CldPoiDetailResult();
		// The same routine fills the detail, which works because CldPoiDetailResult is a
		// CldPoiInfo.
		fillPoiInfo(detail, poi);
		return detail;
	}

	private static void fillPoiInfo(CldSearchSpec.CldPoiInfo info, ProtSpec.PoiSpec poi) {
		// A null poi leaves the info at its defaults.
		if (poi == null) {
			return;
		}
		info.uid = poi.id;
		info.name = poi.name;
		info.address = poi.address;
		info.pcd = poi.pcd;
		info.distance = poi.distance;
		// Without xy, the location keeps its default.
		if (poi.xy != null) {
			info.location = wire2LatLng(poi.xy);
		}
		// Sub-POIs are converted recursively through convertPoi2Info, so nesting of any depth is
		// copied. Null children are dropped.
		if (poi.sub_pois != null && poi.sub_pois.size() > 0) {
			info.subPois = new CldSearchSpec.CldSubPois();
			for (ProtSpec.PoiSpec sub : poi.sub_pois) {
				if (sub != null) {
					info.subPois.pois.add(convertPoi2Info(sub));
				}
			}
		}
	}

	/**
	 * Micro-degrees are multiplied by 3.6 and rounded. Example: y 39,900,000 becomes 143,640,000
	 * units.
	 */
	private static LatLng wire2LatLng(ProtCommon.GeoPoint point) {
		return new LatLng().latitude(Math.round(point.y * UNITS_PER_WIRE))
				.longitude(Math.round(point.x * UNITS_PER_WIRE));
	}

	/**
	 * Caller input to engine units: a longitude within ±180 is taken as degrees, anything else is
	 * already engine units. Returns a new object.
	 */
	public static LatLng convertLatLngInput(LatLng latLng) {
		if (latLng == null) {
			return null;
		}
		LatLng cld = new LatLng().latitude(latLng.latitude).longitude(latLng.longitude);
		// Both ranges must hold. Longitude 116.5 with latitude 39.9 becomes 419,400,000 and
		// 143,640,000. An engine pair such as 419,400,000 fails the test and is kept as is.
		if (Math.abs(latLng.longitude) <= 180 && Math.abs(latLng.latitude) <= 90) {
			cld.longitude = Math.round(latLng.longitude * UNITS_PER_DEGREE);
			cld.latitude = Math.round(latLng.latitude * UNITS_PER_DEGREE);
		}
		return cld;
	}

	/** 服务器换算后的坐标（已是引擎单位） */
	public static LatLng coordinate(LatLng latLng) {
		// Returns the same object unchanged.
		return latLng;
	}

	public static CldSearchGeo.CldGeoInfo convertGeoItem2Info(ProtGeo.GeoItem item) {
		CldSearchGeo.CldGeoInfo info = new CldSearchGeo.CldGeoInfo();
		// item must be non-null here. A missing point leaves the location at its default.
		if (item.p != null) {
			info.location = wire2LatLng(item.p);
		}
		info.pcd = item.pcd;
		return info;
	}

	/** 行政区边界：基点加逐点偏移，转为引擎单位的点列 */
	public static List<CldSearchGeo.CldGeoShape> convertGeoShapes2CldGeoShapes(List<ProtCommon.GeoShape> shapes) {
		List<CldSearchGeo.CldGeoShape> cldShapes = new ArrayList<CldSearchGeo.CldGeoShape>();
		if (shapes == null) {
			return cldShapes;
		}
		for (ProtCommon.GeoShape shape : shapes) {
			// Outlines without a base point are skipped.
			if (shape == null || shape.base == null) {
				continue;
			}
			CldSearchGeo.CldGeoShape cldShape = new CldSearchGeo.CldGeoShape();
			// One mutable point accumulates the running offsets. wire2LatLng builds a new LatLng
			// from each total, so the emitted points do not share it.
			ProtCommon.GeoPoint point = new ProtCommon.GeoPoint();
			point.x = shape.base.x;
			point.y = shape.base.y;
			cldShape.points.add(wire2LatLng(point));
			int n = 0;
			// Only the length of the shorter diff array is used. Example: base (100, 200) with
			// x_diff [5, -3] and y_diff [1] gives the micro-degree points (100,200) and (105,201).
			if (shape.x_diff != null && shape.y_diff != null) {
				n = Math.min(shape.x_diff.length, shape.y_diff.length);
			}
			for (int i = 0; i < n; i++) {
				point.x += shape.x_diff[i];
				point.y += shape.y_diff[i];
				cldShape.points.add(wire2LatLng(point));
			}
			cldShapes.add(cldShape);
		}
		return cldShapes;
	}
}
