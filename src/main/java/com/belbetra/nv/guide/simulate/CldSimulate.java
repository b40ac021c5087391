/*
 * Runs simulated navigation on the emulator interface taken from the base environment, through one
 * shared instance. A status field moves between NONE, WORKING and PAUSE and gates the start,
 * pause, resume and engine-refresh calls, while stop resets it whatever its value. The prepare
 * method loads per-level speed tables into the emulator. Speed changes step the emulator one level
 * at a time until it reports the target. An engine listener passes message 1025 to the registered
 * SimulateListener as a request to renew the guide.
 */
package com.belbetra.nv.guide.simulate;

import android.util.Log;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.ICldEngineMsgListener;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPEmuAPI;

public class CldSimulate {
	private static CldSimulate cldSimulate;
	private SimulateStatus curSimulateStatus = SimulateStatus.NONE;
	/**
	 * Static, and assigned in the constructor, so it holds a value once getInstance has built the
	 * instance.
	 */
	private static HPEmuAPI emuApi = null;
	// 模拟导航起始行政区域
	private int mNaviEmuDistrictID = 440300;
	private SimulateListener simulateListener;
	private SimulateEngineMsgListener simulateEngineMsgListener;
	/**
	 * Chooses the finer speed tables in prepare, so it must be set before prepare is called to
	 * take effect.
	 */
	private  boolean isUseSmoothMode = false;
	public boolean isUseSmoothMode() {
		return isUseSmoothMode;
	}

	public void setUseSmoothMode(boolean isUseSmoothMode) {
		this.isUseSmoothMode = isUseSmoothMode;
	}
	public static CldSimulate getInstance() {
		if(cldSimulate == null){
			cldSimulate = new CldSimulate();
		}
		return cldSimulate;
	}

	/**
	 * The engine listener is registered when the single instance is built, and again at each start,
	 * since an engine restart drops its listeners.
	 */
	CldSimulate() {
		emuApi = CldNvBaseEnv.getHpSysEnv().getEmuAPI();
		simulateEngineMsgListener = new SimulateEngineMsgListener();

		CldEngine.getInstance().registEngineListener(simulateEngineMsgListener);
	}

	/**
	 * Advances the emulator only while WORKING; a refresh that comes while paused or stopped is
	 * ignored.
	 */
	public void postEnginRefreshSimulateGuide() {
		if (curSimulateStatus == SimulateStatus.WORKING)
			emuApi.continueWith();
	}

	/**
	 * Static nested class, so it reaches the current listener through getInstance rather than
	 * through an outer reference.
	 */
	private static class SimulateEngineMsgListener implements
			ICldEngineMsgListener {

		// engine message ids 1025 and 1026 are handled; only 1025 renews the guide
		@Override
		public boolean isNeedHandle(int msgId) {
			return 1025 == msgId
					|| 1026 == msgId;
		}

		@Override
		public void onMessageReceive(int msgId, int paramInt1, int paramInt2) {
			switch (msgId) {
			case 1025:
				// The listener is read at the moment the message arrives, so one set after
				// registration still receives it.
				SimulateListener simulateListener = getInstance()
						.getSimulateListener();
				if (null != simulateListener) {
					simulateListener.onNeedRenewGuide();
				}

				break;

			default:
				break;
			}
		}
	}

	public void start() {
		CldEngine.getInstance().registEngineListener(simulateEngineMsgListener);
		if (curSimulateStatus != SimulateStatus.WORKING) {
			// When several routes exist and none is chosen, the highlighted one is selected before
			// the emulator starts, so the simulation has a route to follow.
			if (!CldRoute.isMulRouteSelected()
					&& CldRoute.getNumOfMulRoute() > 0) {
				CldRoute.selectMulRoute(CldRoute.getHighLightMulRouteIndex());
			}
			Log.v("Simulate SDK", "start;time:" + System.currentTimeMillis());
			emuApi.start();
			curSimulateStatus = SimulateStatus.WORKING;
		}
		// The navi-emu flag is set even when the simulation was already WORKING.
		if(!CldGuide.isInNaviEmuStatus()){
			CldGuide.setInNaviEmuStatus(true);
		}
	}
	public void stop() {
		curSimulateStatus = SimulateStatus.NONE;
		emuApi.stop();
		CldGuide.setInNaviEmuStatus(false);
	}

	/**
	 * Only a WORKING simulation can be paused; in any other state this does nothing.
	 */
	public void pause(){
		if(curSimulateStatus == SimulateStatus.WORKING){
			curSimulateStatus = SimulateStatus.PAUSE;
			emuApi.pause(true);
		}
	
	}
	/**
	 * Only a PAUSE state resumes; NONE stays NONE.
	 */
	public void resume(){
		if(curSimulateStatus == SimulateStatus.PAUSE){
			curSimulateStatus = SimulateStatus.WORKING;
			emuApi.pause(false);
		}
		
	}
	public int prepare() {
		
		HPEmuAPI.HPEmuSysSettings out_pSysSettings = new HPEmuAPI.HPEmuSysSettings();
		
		// The three arrays line up by level: index i gives speed, sleep time and step for level i.
		// For example, in normal mode level 2 runs at speed 30, with a 600 sleep and a 15 step.
		short speedArray[] = {10, 15, 30, 40, 50};
		short sleepTimeArray[] = {1000, 800, 600, 400, 300};
		short stepArray[] = {5, 10, 15, 20, 25};

		if(CldSimulate.getInstance().isUseSmoothMode()){
			speedArray = new short[]{10, 10, 10, 10, 10};
			sleepTimeArray = new short[]{90, 90, 36,20,36};
			stepArray = new short[]{1, 1, 1,1,2};
		}
		
		out_pSysSettings.setSpeedArray(speedArray);
		out_pSysSettings.setSleepTimeArray(sleepTimeArray);
		out_pSysSettings.setStepArray(stepArray);
		
		// The maximum level is the table length, 5 here. The start level is NORMAL's ordinal, 2.
		out_pSysSettings.iMaxLevel = (short) sleepTimeArray.length;
		out_pSysSettings.iStartedLevel = (short) SimulateSpeedLevel.NORMAL.ordinal(); 
		
		// Returns the emulator's result code for the new settings.
		return emuApi.setSysSettings(out_pSysSettings);
		
	}

	public void setLoop(boolean isLoop) {
		// Reads the current user settings first, so that only the loop flag changes and the other
		// fields keep their values.
		HPEmuAPI.HPEmuUserSettings emuUsrSetting = new HPEmuAPI.HPEmuUserSettings();
		emuApi.getUserSettings(emuUsrSetting);
		emuUsrSetting.blLoop = isLoop;
		emuApi.setUserSettings(emuUsrSetting);
	}
	public boolean isLoop(){
		HPEmuAPI.HPEmuUserSettings emuUsrSetting = new HPEmuAPI.HPEmuUserSettings();
		emuApi.getUserSettings(emuUsrSetting);
		return emuUsrSetting.blLoop;
	}
	public void setStartLevel(SimulateSpeedLevel level){
		// Read, modify and write, so that only the start level changes in the system settings.
		HPEmuAPI.HPEmuSysSettings out_pSysSettings = new HPEmuAPI.HPEmuSysSettings();
		emuApi.getSysSettings(out_pSysSettings);
		out_pSysSettings.iStartedLevel = (short) simulateSpeedLevel2EnginLevel(level);
		emuApi.setSysSettings(out_pSysSettings);
	}
	/**
	 * Maps SLOWEST through FASTEST to engine levels 0 to 4, the same as the enum order.
	 */
	private static int simulateSpeedLevel2EnginLevel(SimulateSpeedLevel speedLevel){
		int level = 2;
		switch(speedLevel) {
		case SLOWEST:
			level = 0;
			break;
		case SLOW:
			level = 1;
			break;
		case NORMAL:
			level = 2;
			break;
		case FAST:
			level = 3;
			break;
		case FASTEST:
			level = 4;
			break;
		}
		return level;
	}
	/**
	 * Any engine level outside 0 to 4 falls back to NORMAL.
	 */
	private static SimulateSpeedLevel enginLevel2simulateSpeedLevel(int speedLevel){
		SimulateSpeedLevel level = SimulateSpeedLevel.NORMAL;
		switch(speedLevel) {
		case 0:
			level = SimulateSpeedLevel.SLOWEST;
			break;
		case 1:
			level = SimulateSpeedLevel.SLOW;
			break;
		case 2:
			level = SimulateSpeedLevel.NORMAL;
			break;
		case 3:
			level = SimulateSpeedLevel.FAST;
			break;
		case 4:
			level = SimulateSpeedLevel.FASTEST;
			break;
		}
		return level;
	}
	
	public SimulateSpeedLevel getSpeedLevel() {
		HPDefine.HPIntResult maxlevel = new HPDefine.HPIntResult();
		HPDefine.HPIntResult Currentlevel = new HPDefine.HPIntResult();
		if(emuApi != null) {
			emuApi.getLevel(maxlevel, Currentlevel);
		}
		// The level the emulator reports is turned back into the enum, and unknown values become
		// NORMAL.
		int enginLevel = Currentlevel.getData();		
		return enginLevel2simulateSpeedLevel(enginLevel);
		
	}

	private void increaseLevel() {
		emuApi.increaseLevel();
	}
	public SimulateStatus getSimulateStatus() {
		return curSimulateStatus;
	}
	private void decreaseLevel() {
		emuApi.decreaseLevel(); 
	}
	
	/**
	 * Compares by enum order and moves one level per call, reading the level back after each step.
	 * For example, going from NORMAL to FASTEST calls increaseLevel twice. An equal level makes no
	 * call.
	 */
	public void setSpeedLevel(SimulateSpeedLevel level) {
		SimulateSpeedLevel curLevel = getSpeedLevel();
		if (level.compareTo(curLevel) < 0) {
			while (getSpeedLevel() != level) {
				decreaseLevel();
			}
		} else if (level.compareTo(curLevel) > 0) {
			while (getSpeedLevel() != level) {
				increaseLevel();
			}
		}
	}
	/**
	 * The district ID is only stored and returned here; nothing in this class passes it to the
	 * emulator.
	 */
	public void setSimulateDistrictID(int districtID) {
		mNaviEmuDistrictID = districtID; 
	}
	
	public int getSimulateDistrictId() {
		return mNaviEmuDistrictID;
	}
	
	/**
	 * This listener receives onNeedRenewGuide when engine message 1025 arrives; setting null stops
	 * that.
	 */
	public void setSimulateListener(SimulateListener listener) {
		simulateListener = listener;
	}
	protected SimulateListener getSimulateListener() {
		return simulateListener;
	}
}
