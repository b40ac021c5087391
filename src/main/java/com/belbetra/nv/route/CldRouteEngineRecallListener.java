package com.belbetra.nv.route;

import com.belbetra.nv.frame.ICldEngineMsgListener;

/**
 * Engine messages for the route module. The engine plans synchronously, so no message needs
 * handling here.
 */
class CldRouteEngineRecallListener implements ICldEngineMsgListener {

	@Override
	public boolean isNeedHandle(int msgId) {
		return false;
	}

	@Override
	public void onMessageReceive(int msgId, int param1, int param2) {
	}
}
