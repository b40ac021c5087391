/*
 * Callback pair reporting whether avoiding a road succeeded or failed with an error code.
 */
package com.belbetra.nv.route.listener;

/**
 * 避开道路回调
 */
public interface IAvoidRoadListner {

	void onAvoidSucess();

	void onAvoidFail(int errCode);
}
