/*
 * Point checks for route planning. The offline checks gather the request's points into a list and
 * require each point to be usable and covered by offline map data, stopping at the first that is
 * not. The online check only needs a usable start and destination. The other helpers compare
 * points, road ids and truck settings field by field.
 */
package com.belbetra.nv.route.utils;

import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

import java.util.ArrayList;
import java.util.List;

/**
 * 算路工具类
 */
public class CldRouteUtis {

	/**
	 * Offline data covers the start, every pass point and the destination.
	 */
	public static boolean isCanOffLineCalc(RoutePlanParam routePlanParam) {
		// A null request cannot be checked, so it never counts as plannable offline.
		if (routePlanParam == null) {
			return false;
		}
		// The order is start, pass points, destination; a null start or destination is still
		// added, and then it fails checkRPPoint.
		List<HPRPPosition> points = new ArrayList<HPRPPosition>();
		points.add(routePlanParam.start);
		if (routePlanParam.passLst != null) {
			points.addAll(routePlanParam.passLst);
		}
		points.add(routePlanParam.destination);
		return isOfflineMapExist(points);
	}

	/**
	 * Offline data covers the current position and the destination.
	 */
	public static boolean isCanOffLineReCalc() {
		List<HPRPPosition> points = new ArrayList<HPRPPosition>();
		points.add(CldRoute.getCurNaviPos());
		points.add(CldRoute.getDestination());
		return isOfflineMapExist(points);
	}

	private static boolean isOfflineMapExist(List<HPRPPosition> points) {
		for (HPRPPosition pos : points) {
			// checkRPPoint runs first, so a null position or point never reaches the offline map
			// lookup.
			if (!checkRPPoint(pos) || !CldMapMgrUtil.isOfflineMapExist(pos.getPoint(), null)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 0 when the request may be planned; -1001 when its start or destination is not a usable point.
	 */
	public static int checkCanOnLineCalc(RoutePlanParam routePlanParam) {
		return checkRPPoint(routePlanParam.start) && checkRPPoint(routePlanParam.destination) ? 0 : -1001;
	}

	/**
	 * A usable point lies at positive world coordinates.
	 */
	public static boolean checkRPPoint(HPRPPosition pos) {
		if (pos == null) {
			return false;
		}
		HPWPoint pt = pos.getPoint();
		// Example: (0, 5) fails and (1, 5) passes, because both coordinates must be above zero.
		return pt != null && pt.x > 0 && pt.y > 0;
	}

	public static boolean isSameRPPoint(HPRPPosition pos1, HPRPPosition pos2) {
		// Any null side makes the points unequal, even two nulls; otherwise only x and y are
		// compared.
		if (pos1 == null || pos2 == null || pos1.getPoint() == null || pos2.getPoint() == null) {
			return false;
		}
		return pos1.getPoint().x == pos2.getPoint().x && pos1.getPoint().y == pos2.getPoint().y;
	}

	public static boolean isSameRoadUid(HPRoadUID uid1, HPRoadUID uid2) {
		// Two null ids also compare unequal.
		if (uid1 == null || uid2 == null) {
			return false;
		}
		return uid1.UID == uid2.UID && uid1.CellID == uid2.CellID;
	}

	/**
	 * UID 0 with CellID 0 marks an empty slot.
	 */
	public static boolean isUseableRoadUid(HPRoadUID uid) {
		return uid != null && !(uid.UID == 0 && uid.CellID == 0);
	}

	public static boolean isSameTruckSetting(HPTruckSetting ts1, HPTruckSetting ts2) {
		if (ts1 == null || ts2 == null) {
			// Two nulls compare equal; exactly one null does not.
			return ts1 == ts2;
		}
		return ts1.iAxleLoad == ts2.iAxleLoad && ts1.iWeight == ts2.iWeight
				&& ts1.iWidth == ts2.iWidth && ts1.iHeight == ts2.iHeight
				&& ts1.ulVehicleType == ts2.ulVehicleType
				&& ts1.uiLicenseNumberType == ts2.uiLicenseNumberType;
	}
}
