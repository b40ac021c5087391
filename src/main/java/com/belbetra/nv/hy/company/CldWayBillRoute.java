/*
 * Holds, in static fields shared by the whole process, the planned enterprise waybill route, an
 * active flag and the enterprise id; free() clears all three back to null and false.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldCorpRouteInfo;

/**
 * 当前的企业运单路线
 */
public class CldWayBillRoute {

	public static boolean isEnterpriseRouteActive = false;
	public static String enterpriseId;

	private static CldCorpRouteInfo mPlannedRoute;

	public static CldCorpRouteInfo getPlannedEnterpriseRoute() {
		return mPlannedRoute;
	}

	public static void setPlannedEnterpriseRoute(CldCorpRouteInfo routeInfo) {
		mPlannedRoute = routeInfo;
	}

	public static void free() {
		mPlannedRoute = null;
		isEnterpriseRouteActive = false;
		enterpriseId = null;
	}
}
