package com.belbetra.nv.hy.loader;

import com.belbetra.nv.hy.route.planner.CldHYRoutePlannerBuilder;
import com.belbetra.nv.route.planner.CldRoutePlannerFactory;

/**
 * Loads the truck functions into the route module.
 */
public class CldHyBaseLoader {

	public void init() {
		CldRoutePlannerFactory.setRoutePlannerBuilder(new CldHYRoutePlannerBuilder());
	}
}
