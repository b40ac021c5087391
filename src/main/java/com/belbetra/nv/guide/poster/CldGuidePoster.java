/*
 * Relays guidance events to one registered observer through a shared instance created on first
 * use. Each method forwards its event only when an observer is set, and otherwise drops it. Some
 * methods also log, and the over-speed and yaw-plan events add to the counters kept by
 * CldDriveAchievement.
 */
package com.belbetra.nv.guide.poster;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.location.CldLocator;

public class CldGuidePoster {
	protected ICldGuideObserver guideObserver;
	
	static CldGuidePoster instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static CldGuidePoster getInstance() {
		if(instance == null){
			instance = new CldGuidePoster();
		}
		return instance;
	}
	
	/**
	 * Only one observer is held, so registering replaces any earlier one. Passing null turns off
	 * every forward because each method checks for null.
	 */
	public void registerGuideObserver(ICldGuideObserver observer)
	{
		this.guideObserver=observer;
	}
	
	public void onStartGuide(){
		if(guideObserver!=null)
			guideObserver.onStart();
	}
	
	public void onArrivePass(Object obj){
		if(guideObserver!=null)
			guideObserver.onArrivePass(obj);
	}
	
	public void onYaWingPlanStart(){
		CldLog.i("GD", "onYaWingPlanStart");
		if (guideObserver != null) {
			guideObserver.onYaWingPlanStart();
		}
	}
	
	public void onYaWingPlanFail(int reason) {
		CldLog.i("GD", "onYaWingPlanFail");
		if (guideObserver != null) {
			guideObserver.onYaWingPlanFail(reason);
		}
	}
	
	public void onCancleGuide(){
		if(guideObserver!=null)
			guideObserver.onCancle();
	}
	
	public void onInterruptGuide(){
		if(guideObserver!=null)
			guideObserver.onInterrupt();
	}
	
	
	public void onArriveDestNear(){
		if(guideObserver!=null)
			guideObserver.onArriveDestNear();
	}
	
	public void onArriveDest(Object obj){
		if(guideObserver!=null)
			guideObserver.onArriveDest(obj);
	}
	
	/**
	 * The current speed comes from the locator's GPS info and is cut to an int, so 62.8 becomes
	 * 62. The event and the over-speed count both need an observer and GPS info; if either is
	 * missing, nothing is counted.
	 */
	public void onOverSpeed(){
		CldLog.i("GD", "onOverSpeed");
		CldLocator.GPSInfo gps=CldLocator.getGpsInfo();
		int curspeed=0;
		if(gps!=null){
			curspeed=(int)gps.dSpeed;
		}
		if(guideObserver!=null&&gps!=null){
			guideObserver.onOverSpeed(curspeed);
			int count=CldDriveAchievement.getInstance().getNumOfOverSpeed();
			CldDriveAchievement.getInstance().setNumOfOverSpeed(count+1);
		}
	}
	
	public void onLocCityChange(String startCityName,String mapCityName){
		CldLog.i("GD", "onNotifyCityChange");
		if(guideObserver!=null){
			guideObserver.onCityChange(startCityName, mapCityName);
			CldLog.i("GD", "startCityName:"+startCityName + "cityName:"+mapCityName);
		}
	}
	public void onYaWingPlanSuccess(Bundle b) {
		CldLog.i("GD", "onYaWingPlanSuccess");
		if (guideObserver != null) {
			guideObserver.onYaWingPlanSuccess(b);
		}
		// The yaw count rises on every success, even when no observer is registered.
		int count=CldDriveAchievement.getInstance().getNumOfYaWing();
		CldDriveAchievement.getInstance().setNumOfYaWing(count+1);
	}
	
	public void onHudUpdate(CldHudInfo hInfo) {
		if (guideObserver != null) {
			guideObserver.onHudUpdate(hInfo);
		}
	}
	
	public void onRouteTmcReNew() {
		if (guideObserver != null) {
			guideObserver.onRouteTmcReNew();
		}
	}
	
	/**
	 * Null or empty text is dropped before it reaches the observer.
	 */
	public void onGuideVoicePlay(String text, int priority) {
		if (guideObserver != null && !TextUtils.isEmpty(text)) {
			guideObserver.onGuideVoicePlay(text, priority);
		}
	}
}
