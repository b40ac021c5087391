package com.belbetra.nv.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOfflinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.nv.route.planner.impl.CldRouteWalkPlanner;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldNvSetting;

/**
 * Picks the car or walk planner for a request. Net mode 0 is offline, 1 online, 2 offline when
 * the offline data allows it, any other value offline only without network.
 */
public class CldRoutePlannerBuilder {

	public BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		if (routePlanParam == null) {
			throw new IllegalArgumentException("createRoutePlanner error,routePlanParam is null");
		}
		if (routePlanParam.planMode == RoutePlanMode.MOD_WALK) {
			CldNvSetting.setJVVisible(false);
			return new CldRouteWalkPlanner(routePlanParam);
		}
		CldNvSetting.setJVVisible(true);
		boolean isOffLine;
		switch (routePlanParam.planNetMode) {
		case 0:
			isOffLine = true;
			break;
		case 1:
			isOffLine = false;
			break;
		case 2:
			isOffLine = CldRouteUtis.isCanOffLineCalc(routePlanParam);
			break;
		default:
			isOffLine = !CldPhoneNet.isNetConnected();
			break;
		}
		if (isOffLine) {
			return new CldRouteOfflinePlanner(routePlanParam);
		}
		return new CldRouteOnlinePlanner(routePlanParam);
	}
}
