/*
 * Callback pair reporting whether cancelling a road avoidance succeeded or failed with a code.
 */
package com.belbetra.nv.route.listener;

/**
 * 取消避开道路回调
 */
public interface ICancleAvoidRoadListner {

	void onCancleAvoidSucess();

	void onCancleAvoidFail(int errCode);
}
