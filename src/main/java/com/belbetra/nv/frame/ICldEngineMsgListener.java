package com.belbetra.nv.frame;

/**
 * Receives engine messages (ids from 1024 on).
 */
public interface ICldEngineMsgListener {
	boolean isNeedHandle(int msgId);

	void onMessageReceive(int msgId, int p1, int p2);
}
