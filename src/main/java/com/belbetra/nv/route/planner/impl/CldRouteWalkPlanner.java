/*
 * Walk planner: it uses the shared planning steps of CldRoutePlanner and reports its route type as
 * WALK.
 */
package com.belbetra.nv.route.planner.impl;

import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;

/**
 * 步行算路
 */
public class CldRouteWalkPlanner extends CldRoutePlanner {

	public CldRouteWalkPlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	@Override
	public RouteType getRouteType() {
		return RouteType.WALK;
	}
}
