/*
 * Offline car planner: it submits the request to the engine with net mode forced to 0.
 */
package com.belbetra.nv.route.planner.impl;

import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;

/**
 * 离线算路
 */
public class CldRouteOfflinePlanner extends CldRoutePlanner {

	public CldRouteOfflinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	/**
	 * Plans with net mode 0 whatever mode the parameters hold.
	 */
	@Override
	protected int submitData2EnginCal() {
		// OP_RECOVER is or-ed into a local copy, so the option stored in the parameters stays
		// unchanged for later plans.
		int planOption = routePlanParam.planOption;
		if (routePlanParam.isRecoverLastRoute) {
			planOption |= RoutePlanOption.OP_RECOVER;
		}
		CldRoute.setCalRouteNetAction(0);
		return routePlanApi.plan(routePlanParam.planMode, planOption);
	}
}
