package com.belbetra.nv.route.planner.impl;

import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;

import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;

/**
 * 在线算路
 */
public class CldRouteOnlinePlanner extends CldRoutePlanner {

	public CldRouteOnlinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	/**
	 * setCldRouteParams resets the route count, so an online multi-route plan stores the number
	 * of routes the engine returned.
	 */
	@Override
	protected void onPlanSucess() {
		super.onPlanSucess();
		if ((routePlanParam.planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT
				&& CldRoute.isOnlineRoute()) {
			HPRPErrorInfo errInfo = new HPRPErrorInfo();
			routePlanApi.getErrorInfo(errInfo);
			CldRoute.setMultRouteMum(errInfo.routes);
		}
	}
}
