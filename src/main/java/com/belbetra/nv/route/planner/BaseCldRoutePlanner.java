/*
 * Base of the route planners: it holds the request parameters and the engine's route-plan API, and
 * declares the steps a subclass supplies (parameter check, start, failure, success) plus its route
 * type and teardown.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;

import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;

/**
 * 算路器基类
 */
public abstract class BaseCldRoutePlanner {

	protected RoutePlanParam routePlanParam;
	protected HPRoutePlanAPI routePlanApi;

	protected BaseCldRoutePlanner(RoutePlanParam routePlanParam) {
		this.routePlanParam = routePlanParam;
		// The API is read from the system environment when the planner is built, so the engine
		// environment must be set up before any planner is created.
		this.routePlanApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
	}

	/**
	 * 规划路线
	 * 
	 * @return 0 成功
	 */
	public abstract int plan();

	protected abstract int routePlanParamCheck();

	protected abstract void onPlanStart();

	protected abstract int onPlanFail(int ret, HPRPErrorInfo errInfo);

	protected abstract void onPlanSucess();

	public abstract RouteType getRouteType();

	public abstract int destroy();

	/**
	 * The error info the last failed plan wrote into the parameters.
	 */
	public HPRPErrorInfo getCalFailReason() {
		// Null when the planner was built without parameters.
		return routePlanParam == null ? null : routePlanParam.errInfo;
	}
}
