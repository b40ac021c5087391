/*
 * Exposes CldModelUtil's degrees-to-engine-units conversion through a public nested class.
 */
package com.belbetra.mapapi.search;

import com.belbetra.mapapi.model.LatLng;

public class SDKInitializer {

	/** 坐标转换 */
	public static class CoordinateConvert {

		/** 经纬度（度）转为引擎单位 */
		public static LatLng latLng2Cld(LatLng latLng) {
			return CldModelUtil.convertLatLngInput(latLng);
		}
	}
}
