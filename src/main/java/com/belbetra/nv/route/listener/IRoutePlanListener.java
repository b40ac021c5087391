/*
 * Callbacks marking the start of a route plan and its success, failure with an error code, or
 * cancellation.
 */
package com.belbetra.nv.route.listener;

/**
 * 路径规划回调
 */
public interface IRoutePlanListener {

	void onRoutePlanStart();

	void onRoutePlanSucess();

	void onRoutePlanFail(int errCode);

	void onRoutePlanCancle();
}
