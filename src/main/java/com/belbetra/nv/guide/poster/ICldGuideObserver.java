/*
 * Callback contract for guidance events: start, cancel, interrupt, waypoints and arrival, the
 * YaWing plan (start, failure with a reason code, success with a Bundle), speeding, city change,
 * HUD, TMC renewal and voice prompts.
 */
package com.belbetra.nv.guide.poster;

import android.os.Bundle;

import com.belbetra.nv.guide.CldHudInfo;

/**
 * Guide events, as forwarded by CldGuidePoster.
 */
public interface ICldGuideObserver {
	void onStart();

	void onArrivePass(Object obj);

	void onYaWingPlanStart();

	void onYaWingPlanFail(int reason);

	void onYaWingPlanSuccess(Bundle b);

	void onCancle();

	void onInterrupt();

	void onArriveDestNear();

	void onArriveDest(Object obj);

	void onOverSpeed(int speed);

	void onCityChange(String startCityName, String cityName);

	void onHudUpdate(CldHudInfo hudInfo);

	void onRouteTmcReNew();

	void onGuideVoicePlay(String text, int priority);
}
