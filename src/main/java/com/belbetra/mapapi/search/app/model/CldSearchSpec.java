/*
 * Holds the POI types used by searches. CldPoiInfo adds a distance, a PCD and sub-POIs to PoiInfo,
 * and CldSubPois groups child POIs in a list that starts empty.
 */
package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.ols.module.search.parse.ProtCommon;

import java.util.ArrayList;
import java.util.List;

public class CldSearchSpec {

	/** 检索得到的poi */
	public static class CldPoiInfo extends PoiInfo {
		/** 距离（米） */
		public int distance;
		public ProtCommon.PCD pcd;
		/** 子poi */
		public CldSubPois subPois;

		public CldPoiInfo() {
		}

		/**
		 * Copies only uid, name, address and location from info; distance, pcd and subPois stay at
		 * their defaults. A null info leaves an empty POI. The location is rebuilt as a new
		 * LatLng, so the two objects do not share it.
		 */
		public CldPoiInfo(PoiInfo info) {
			if (info != null) {
				uid = info.uid;
				name = info.name;
				address = info.address;
				if (info.location != null) {
					location = new LatLng().latitude(info.location.latitude).longitude(info.location.longitude);
				}
			}
		}

		/** 经度（引擎单位） */
		public int getX() {
			// The cast truncates toward zero, so a longitude of 419452800.7 gives 419452800; a
			// null location gives 0.
			return location == null ? 0 : (int) location.longitude;
		}

		/** 纬度（引擎单位） */
		public int getY() {
			return location == null ? 0 : (int) location.latitude;
		}
	}

	public static class CldSubPois {
		public List<CldPoiInfo> pois = new ArrayList<CldPoiInfo>();
	}
}
