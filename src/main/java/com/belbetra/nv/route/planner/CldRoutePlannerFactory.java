package com.belbetra.nv.route.planner;

import com.belbetra.nv.route.entity.RoutePlanParam;

/**
 * Creates planners through the current builder: the car builder, until the truck plugin
 * (HyPlugin.init, through CldHyBaseLoader) installs its own.
 */
public class CldRoutePlannerFactory {

	private static CldRoutePlannerBuilder mBuilder = new CldRoutePlannerBuilder();

	public static void setRoutePlannerBuilder(CldRoutePlannerBuilder builder) {
		if (builder != null) {
			mBuilder = builder;
		}
	}

	public static BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		return mBuilder.createRoutePlanner(routePlanParam);
	}
}
