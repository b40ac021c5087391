package com.belbetra.navisdk.utils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

/**
 * The route preference and the conversion of SDK nodes into an engine plan request.
 */
public class CldRoutePreUtil {
	private static final String KEY_PLAN_PREFERENCE = "CldRoutePreUtil_planPreference";
	/** Preference bit: avoid congestion. */
	private static final int AVOID_BUSY = 0x40;

	/** A plan mode (0x01 best, 0x02 time, 0x10 avoid highways), optionally | 0x40 avoid busy. */
	public static int getPlanPreference() {
		return CldSetting.getInt(KEY_PLAN_PREFERENCE, RoutePlanMode.MOD_RECOMMEND);
	}

	public static void setPlanPreference(int preference) {
		CldSetting.put(KEY_PLAN_PREFERENCE, preference);
	}

	/**
	 * Builds the plan request; a null start is the current position. Returns null when there is
	 * no network and the offline data cannot plan it.
	 */
	public static RoutePlanParam planParamsConvert(RoutePlanNode startNode, List<RoutePlanNode> passNodes,
			RoutePlanNode destNode, int preference, boolean isRecover, boolean isHy, int planNetType) {
		RoutePlanParam param = new RoutePlanParam();
		if (startNode != null) {
			toPosition(startNode, param.start);
		} else {
			HPDefine.HPWPoint pos = CldLocator.getLocationPosition();
			param.start.setPoint(pos != null ? pos : CldMapApi.getNMapCenter());
			param.start.uiName = "我的位置";
		}
		if (passNodes != null) {
			for (RoutePlanNode node : passNodes) {
				if (node != null) {
					HPRoutePlanAPI.HPRPPosition pass = new HPRoutePlanAPI.HPRPPosition();
					toPosition(node, pass);
					param.passLst.add(pass);
				}
			}
		}
		if (destNode != null) {
			toPosition(destNode, param.destination);
		}
		int planMode = preference & ~AVOID_BUSY;
		param.planMode = planMode != 0 ? planMode : RoutePlanMode.MOD_RECOMMEND;
		// alternatives are asked for; only an online plan gives them
		param.planOption = RoutePlanOption.OP_MULT
				| ((preference & AVOID_BUSY) != 0 ? RoutePlanOption.OP_AVOID_TMC : RoutePlanOption.OP_NONE);
		param.planNetMode = planNetType;
		param.isRecoverLastRoute = isRecover;
		if (!CldPhoneNet.isNetConnected() && !CldRouteUtis.isCanOffLineCalc(param)) {
			return null;
		}
		return param;
	}

	private static void toPosition(RoutePlanNode node, HPRoutePlanAPI.HPRPPosition pos) {
		LatLng cld = SDKInitializer.CoordinateConvert
				.latLng2Cld(new LatLng().latitude(node.getLatitude()).longitude(node.getLongitude()));
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		point.x = (long) cld.longitude;
		point.y = (long) cld.latitude;
		pos.setPoint(point);
		pos.uiName = node.getName();
	}
}
