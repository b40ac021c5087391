/*
 * Online truck route planner: any truck settings go to the route-plan API before the inherited
 * start hook runs, and the route type reported is FREIGHT.
 */
package com.belbetra.nv.hy.route.planner.impl;

import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;

/**
 * 货车在线算路
 */
public class CldRouteHyOnlinePlanner extends CldRouteOnlinePlanner {

	public CldRouteHyOnlinePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	protected void onPlanStart() {
		// Set first so the truck params are in place when the inherited start runs.
		if (routePlanParam.truckSetting != null) {
			routePlanApi.setTruckParams(routePlanParam.truckSetting);
		}
		super.onPlanStart();
	}

	@Override
	public RouteType getRouteType() {
		return RouteType.FREIGHT;
	}
}
