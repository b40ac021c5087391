package com.belbetra.nv.route.planner;

import com.belbetra.nv.hy.route.planner.CldHYRoutePlannerBuilder;
import com.belbetra.nv.route.entity.RoutePlanParam;

/**
 * Creates planners through the current builder. The truck builder is the default; it also
 * covers car and walk requests.
 */
public class CldRoutePlannerFactory {

	private static CldRoutePlannerBuilder mBuilder = new CldHYRoutePlannerBuilder();

	public static void setRoutePlannerBuilder(CldRoutePlannerBuilder builder) {
		if (builder != null) {
			mBuilder = builder;
		}
	}

	public static BaseCldRoutePlanner createRoutePlanner(RoutePlanParam routePlanParam) {
		return mBuilder.createRoutePlanner(routePlanParam);
	}
}
