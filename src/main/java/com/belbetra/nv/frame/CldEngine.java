/*
 * Starts and stops the native navigation engine and connects its callbacks to the app. init queues
 * a background task that calls HPMainEntry.appInit twice. The engine then calls
 * CoreInitListener.OnInitTask with task ids, and each case passes the shared HPSysEnv to a setup
 * method for files, resources, map, voice, guidance, online services or 3D rendering. The outcome
 * is kept in mInitCode and mInitMsg and reported to the current progress listener, including one
 * attached after the start finished. Bits of enginInitType switch optional steps on, and unInit
 * tears the modules down and clears the stored outcome so a later init runs again.
 */
package com.belbetra.nv.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.file.CldIniFile;
import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.kclan.env.CldProtocolCfg;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.IMapUpdateListener;
import com.belbetra.nv.map.MapUpdateAfterListener;
import com.belbetra.nv.map.MapUpdateBeforeListener;
import com.belbetra.nv.map.MapUpdateListener;
import com.belbetra.nv.map.config.MapExpConfigLoader;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.mapmgr.CldMapOnlineCheck;
import com.belbetra.nv.online.CldKclanCallBack;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.setting.CldCommonSetting;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.nv.util.CldNaviTextUtils;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;
import com.belbetra.utils.CldTask;

import hmi.facades.HWDrawableLauncher;
import hmi.facades.HWPicresAPI;
import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMainEntry;
import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapListener;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPAddressBookAPI;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGraphicAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPInitAPI;
import hmi.packages.HPKintrAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;
import hmi.packages.HPWindowManager;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One shared instance, reached through getInstance; the constructor is private.
 */
public class CldEngine extends CldBaseModel {
	/**
	 * Created on the first getInstance call; unInit does not clear it, so the same object is
	 * reused after a restart.
	 */
	private static CldEngine coreInitInst;
	/**
	 * Given to the engine in setInitParams as the lowest message id (ulMinOfMsg).
	 */
	private static final int MSG_ID_BASE = 1024;
	private HPSysEnv mSysEnv;
	private HPOnInitProgress mInitProgress = null;
	private CldEngineNotifier mNotifier = null;
	private ICldProgressListener listener;
	/**
	 * Progress is reported as step 0 after resource setup in task 17, step 1 at task 14 and step 2
	 * after appInit returns, each out of this total.
	 */
	private int mTotalStep = 3;
	private CldMapOptions mapOptions=null;
	/**
	 * Bit flags read during init. Bit value 2 selects map manager type 1, restricted routing and
	 * openHYFunc. Bit value 4 selects the open-platform network init and three-domain setup,
	 * leaves the camera file unset, disables symbol updates and is checked again in unInit.
	 * Example: 6 turns both on, 1 turns neither on.
	 */
	public int enginInitType = 1;
	private String TAG = "CldEngine";
	/**
	 * Set by setBuildingColor, so resetBuildingColor reapplies colours only after they were set at
	 * least once; the three ARGB fields below are not sent to the engine before that.
	 */
	private boolean hasSetBuildingColor = false;
	private int roofArgb = 0xd8f0f0f0;
	private int wallLightArgb = 0xd8e8e8e8;
	private int wallDarkArgb = 0xd8e1e1e1;
	/**
	 * When true, setInitParams turns on the engine's online lock-road and tunnel-inertial flags.
	 */
	protected boolean lockRoad = false;

	/**
	 * 32 bits per pixel for both the screen and the frame buffer; as a char it widens to the
	 * numeric fields it is assigned to.
	 */
	private static final char COLOR_DEPTH = 32;
	/**
	 * Static, so it outlives any one engine start; notifyCityChange seeds it with a full district
	 * name and compares later names against it.
	 */
	public static String lastRegionName;
	/**
	 * True only after the second appInit returned 0; unInit sets it back to false.
	 */
	private boolean isCoreInitOK;
	/** The start's outcome, kept for later callers of init: null while it runs. */
	private Integer mInitCode;
	/**
	 * Failure text paired with mInitCode; null on success.
	 */
	private String mInitMsg;
	
	/**
	 * Creates the instance on its first call and returns that same object on every later call.
	 */
	public static CldEngine getInstance(){
		if(coreInitInst==null){
			coreInitInst=new CldEngine();
		}
		return coreInitInst;
	}
	
	/**
	 * Stores the options for initMapBefore (start centre, view and render modes) and for task 14,
	 * which calls resetParams instead of initParams when options exist; also hands them to
	 * CldMapSetting. They affect startup only if set before the start task reaches those steps.
	 */
	public void setMapOptions(CldMapOptions mapOptions){
		this.mapOptions=mapOptions;
		CldMapSetting.setMapOptions(mapOptions);
	}

	/**
	 * Starts the engine once. param must be an ICldProgressListener or null; any other type throws
	 * ClassCastException at the cast. The first call creates the notifier and progress objects,
	 * fires onStart, initialises CldMapUpdater and queues the start task. While bInit is true, a
	 * later call with a listener only swaps the listener and, if the outcome is already stored,
	 * reports it at once. Always returns 0.
	 */
	@Override
	public int init(Object param) {
		if (!bInit) {
			listener = (ICldProgressListener)param;
			mNotifier = new CldEngineNotifier();
			mInitProgress = new HPOnInitProgress();
			if(listener != null){
				listener.onStart();
			}

			CldMapUpdater.init();

			// Engine start runs as a CldTask, and init returns 0 at once. The outcome reaches the
			// caller only through the listener. Because bInit is set before the task finishes, a
			// second init call does not start again: its listener hears this start's outcome.
			CldTask.add(new Runnable() {
				@Override
				public void run() {
					// mSysEnv is read on the task's thread and then shared by every setup step
					// that runs from the engine callbacks.
					HPMainEntry mainEntry = new HPMainEntry();
					mSysEnv = CldNvBaseEnv.getHpSysEnv();
					if (mSysEnv == null) {
						onInitDone(-1, "system env null!");
					}else{
						CldLog.i(TAG, "engin init start");
						// appInit runs twice, with listeners of type 1 and 2; task 18 returns that
						// type to the engine. Only the second call's return value decides success.
						mainEntry.appInit(null, mSysEnv, 0, mInitProgress, new CoreInitListener(1));
						int result = mainEntry.appInit(null, mSysEnv, 0, mInitProgress, new CoreInitListener(2));
						if(listener != null){
							listener.updateProgress(2, mTotalStep);
						}
						// Runs after appInit whatever its result, so the protocol environment and
						// map manager are set up even when the engine reported a failure.
						initCoreEX();
						// Only an appInit that returned 0 counts as a core init.
						isCoreInitOK = result == 0;
						CldLog.i(TAG, "engin init result:" + result);
						if (result != 0) {
							onInitDone(result, "engine appInit fail!");
						}else{
							onInitDone(0, null);
						}
					}
				}
			});
			bInit = true;
		} else if (param != null) {
			// Uses the same lock as onInitDone. A listener attached here either finds the stored
			// outcome and hears it now, or becomes the listener onInitDone reports to; it cannot
			// hear it twice or miss it.
			synchronized (this) {
				listener = (ICldProgressListener) param;
				if (mInitCode != null) {
					reportInit();
				}
			}
		}
		return 0;
	}

	/**
	 * Stores the outcome under the instance lock before reporting, so a later init call finds
	 * mInitCode set. Example: appInit returning 5 stores code 5 with "engine appInit fail!" and
	 * calls onFailure(5, that text).
	 */
	private synchronized void onInitDone(int code, String msg) {
		mInitCode = code;
		mInitMsg = msg;
		reportInit();
	}

	/**
	 * Callers hold the instance lock and have already set mInitCode; unboxing it while null would
	 * throw NullPointerException. Code 0 calls onSuccess, any other code goes to onFailure with
	 * mInitMsg, and with no listener nothing is reported.
	 */
	private void reportInit() {
		if (listener == null) {
			return;
		}
		if (mInitCode == 0) {
			listener.onSuccess();
		} else {
			listener.onFailure(mInitCode, mInitMsg);
		}
	}

	/**
	 * Acts only after a started init. It destroys global vars, stops voice, stops the map warper
	 * thread, uninits the network layer when bit value 4 is set, then route, guidance, map API and
	 * controller. It saves map and navigation settings before shutting down the map manager.
	 * Always returns 0.
	 */
	@Override
	public int unInit() {
		if (bInit) {
			CldBaseGlobalvas hmiGvp = CldBaseGlobalvas.getInstance();
			
			hmiGvp.destroy();
			CldVoiceApi.unInit();
			if (mSysEnv != null) {
				HPMapView mapView = mSysEnv.getMapView();
				if (mapView != null) {
					if (mapView.getMapWarper() != null) {
						mapView.getMapWarper().destroyThread();
					}
				}
			}
			if((CldEngine.getInstance().enginInitType & 4)==4){
				HPKintrAPI.uninit();
			}
			CldRoute.unInit();
			CldGuide.unInit();
			CldMapApi.destroy();
			CldMapController.getInstatnce().destroy();
			CldMapSetting.saveParams();
			CldNvSetting.saveParams();
			CnvMapMgr.getInstance().uninitMapMgr();
			bInit = false;
			isCoreInitOK=false;
			// Cleared so that a listener attached during the next start waits for that start's
			// result instead of hearing this one.
			mInitCode = null;
		}
		return 0;
	}

	/**
	 * The model's parameter and data hooks do nothing here: getParams returns null and the others
	 * return 0.
	 */
	@Override
	public Object getParams() {
		return null;
	}

	@Override
	public int setParams(Object params) {
		return 0;
	}

	@Override
	public int loadData() {
		return 0;
	}

	@Override
	public int loadDefaultData() {
		return 0;
	}
	
	/**
	 * Reflects the last appInit result; false while the start task is still running and after
	 * unInit.
	 */
	public boolean isCoreInitOK(){
		return isCoreInitOK;
	}

	private CldEngine() {

	}
	
	/**
	 * Registration works only after init has created the notifier; before that the call is
	 * ignored, and the same holds for removal.
	 */
	public void registEngineListener(ICldEngineMsgListener listener){
		if(mNotifier != null){
			mNotifier.registListener(listener);
		}
	}
	
	public void removeEngineListener(ICldEngineMsgListener listener){
		if(mNotifier != null){
			mNotifier.removeListener(listener);
		}
	}

	/**
	 * Sets up the protocol environment, the update parameters, TMC and the map manager after the
	 * engine core. The authentication token is set twice: first from CldNaviUtil.getAuthKey before
	 * initProtocol, then with the OLS key after the log file is set.
	 */
	private void initCoreEX() {
		int type = 0;
		int iAppType = CldOlsEnv.getInstance().getApptype();
		int iVerType = 1;
		if (CldNaviUtil.isOlsTestVer()) {
			iVerType = 0;
		}
		String extVer = CldPackage.getAppVersion();
		CldKclanEnv kclanEnv = CldKclanEnv.getInstanc();
		CldKclanCallBack kclanCallBack = new CldKclanCallBack(CldNvBaseEnv.getAppContext());
		kclanEnv.setCallBack(kclanCallBack);
		kclanEnv.initBaseEnv();
		kclanEnv.SetAuthentToken(CldNaviUtil.getAuthKey());
		CldProtocolCfg cldCfg = new CldProtocolCfg(iAppType, iVerType, extVer);
		cldCfg.BussinessID = CldOlsEnv.getInstance().getBussinessid();
		CldLog.d("kclan", "initKclan:AppType=" + cldCfg.AppType + ",BussinessID=" + cldCfg.BussinessID
				+ ",ExternalVer=" + cldCfg.ExternalVer + ",VersionType=" + cldCfg.VersionType);
		kclanEnv.initProtocol(cldCfg);
		kclanEnv.setLogFile(CldNvBaseEnv.getAppLogFilePath() + "/kclan.txt", 4194304);
		String curMapVer = CldMapLoader.getAutoMapver();
		kclanEnv.SetAuthentToken(CldOlsEnv.getInstance().getKey());
		// The appver below needs at least 12 characters of project info and 11 of map version, or
		// substring throws StringIndexOutOfBoundsException. Example: map version ABCDEFGHIJK adds
		// ABC and HIJK after the 12-character prefix.
		CldOlsUpdateParam param = new CldOlsUpdateParam();
		// app version = project info prefix + parts of the map version
		param.appver = CldAppUtilJni.getProjectInfo().substring(0, 12) + curMapVer.substring(0, 3)
				+ curMapVer.substring(7, 11);
		param.mapver = CldMapLoader.getAutoMapver();
		CldOlsBase.getInstance().updateBaseEnv(param);
		CldKNvTmc.getInstance().init();
		// Map manager type is 1 when bit value 2 is set, otherwise 0.
		if ((enginInitType & 2) > 0) {
			type = 1;
		}
		CnvMapMgr.getInstance().initMapMgr(curMapVer, type);
		String lstVer = CnvMapMgr.getInstance().getMapListVer();
		// When compareMapver ranks the map list version above the offline map version, that list
		// version is recorded together with the local sp code.
		if (CldMapMgrUtil.compareMapver(lstVer, CldMapLoader.getOfflineMapver()) > 0) {
			int localSp = CldMapMgrUtil.getSpCode();
			CnvMapMgr.getInstance().setNewMapVersion(lstVer, localSp, 1);
		}
		CldMapOnlineCheck.start();
	}

	/**
	 * Progress hook that appInit requires; it ignores every event, so the app gets progress only
	 * from the updateProgress calls in init and CoreInitListener.
	 */
	private class HPOnInitProgress implements HPInitAPI.HPOnInitProgressInterface {
		@Override
		public void OnInitProgress(int eProgress, Object sysEnv,
				Object out_pDataStruct) {

		}
	}

	/**
	 * Receives each engine init task id and runs the matching setup on the HPSysEnv. The type
	 * given at construction, 1 or 2 for the two appInit calls, is reported on task 18. Ids with no
	 * case reach default; every task returns 0.
	 */
	private class CoreInitListener implements HPInitAPI.HPOnInitTaskInterface {

		private int type = 1;

		public CoreInitListener(int type) {
			this.type = type;
		}

		@Override
		public int OnInitTask(int eTask, Object sysEnv,
				Object out_pDataStruct) {
			CldLog.i(TAG, "OnInitTask:" + eTask);
			switch (eTask) {
			// Guidance setup: junction view picture flags, then guidance output and parameters.
			case  15:
				setJVStatus(mSysEnv,CldNvSetting.isSupportOnline());
				setGdControlParam(mSysEnv);
				break;
			// Installs the file API and the picture resource API that setPicresParams then uses,
			// adds resdata.ndz, reports progress step 0 and loads the picture resources.
			case 17:
				setProjectFileName((HPSysEnv)sysEnv, out_pDataStruct);
				initResData();
				if(listener != null){
					listener.updateProgress(0, mTotalStep);
				}
				setPicresParams((HPSysEnv)sysEnv,0);
				break;

			// Adds commdata.ndz and fills the engine's HPInitParams with screen, memory and
			// capacity values.
			case 4:
				initResource((HPSysEnv)sysEnv);
				setInitParams((HPSysEnv)sysEnv, out_pDataStruct);
				break;

			// Loads the map data, then writes the map, params, TTS and temp paths into the
			// engine's HPFilePath.
			case 10:
				initMapData((HPSysEnv)sysEnv);
				setModuleParams(out_pDataStruct);
				break;

			// Answers this task by writing 0 into the engine's HPLong output.
			case 11:
				((HPDefine.HPLong) out_pDataStruct).setData(0);
				break;

			// Installs the message hooks and the graphic, map and voice listeners.
			case 5:
				setHCAPI((HPSysEnv)sysEnv);
				break;

			// Applies start-up map settings and voice buffer settings, and turns POI search
			// online.
			case 12:
				initMapBefore((HPSysEnv)sysEnv);
				setVoiceSysSettings((HPSysEnv)sysEnv);
				setOnLineSearch((HPSysEnv)sysEnv, true);
				break;

			case 13:
				init3DControlParam();
				break;

			// Last setup step: online parameters, license check, display control, network layer
			// init and domains, address book, symbols, route and guidance modules, stored settings
			// and voice settings; reports progress step 1.
			case 14:
				if(listener != null){
					listener.updateProgress(1, mTotalStep);
				}
				// One HPLongResult is reused: its value changes before each setOnlineParams call,
				// so ids 6, 17, 5 and 14 receive 3, 4, 20000 and 3.
				HPDefine.HPLongResult pParams = new HPDefine.HPLongResult();
				pParams.setData(3);
				HPCommonAPI commonAPI = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
				commonAPI.setOnlineParams(6, pParams);
				pParams.setData(4);
				commonAPI.setOnlineParams(17, pParams);
				pParams.setData(20000);
				commonAPI.setOnlineParams(5, pParams);
				pParams.setData(3);				
				commonAPI.setOnlineParams(14, pParams);
				
				checkLicense((HPSysEnv)sysEnv);
				initMapAfter((HPSysEnv)sysEnv);
				// Open-platform use is true unless an app property says otherwise; only together
				// with bit value 4 does it select the longer HPKintrAPI.init form, the token from
				// manifest meta-data and the three-domain setDomain.
				boolean userOpenAPI = true;
				if(CldNvBaseManager.getInstance().getAppProperty()!=null){
					userOpenAPI=CldNvBaseManager.getInstance().getAppProperty().useOpenPlatForm;
				}
				int result = 0;
				if ((enginInitType & 4) == 4&&userOpenAPI) {
					result = HPKintrAPI.init(CldKDecoupAPI.getInstance().getKuid(), CldKDeviceAPI.getDuid() , 21, true);
					HPKintrAPI.setAuthentToken(getAuthValue(CldNvBaseEnv.getAppContext()));
				} else {
					result = HPKintrAPI.init(CldKDecoupAPI.getInstance().getKuid(), CldKDeviceAPI.getDuid() , 21);
				}
				
				CldLog.d(TAG,"result:"+result+"duid:"+CldKDeviceAPI.getDuid());
				
				// Tells the network layer the connection state: 0 when connected, 1 when not.
				if(CldPhoneNet.isNetConnected()){
					HPKintrAPI.setInvalidNetWork(0);
				}else{
					HPKintrAPI.setInvalidNetWork(1);
				}
				// A non-empty cache version sets online parameter 3 to 0, logged as switching off
				// online map download.
				if(!TextUtils.isEmpty(CldMapMgrUtil.getCacheVersion())){
					pParams.setData(0);
					commonAPI.setOnlineParams(3, pParams);
					CldLog.i("switch off online map download!");
				}
				HPKintrAPI.setStatistListener(new HPKintrStatistic());

				// Domains come from configuration ids 7, 15 and 28. In test builds or EMode, the
				// navi, tmc and open keys of the config section in nvconfig.ini are read, with the
				// configured domain passed as each default.
				String naviAddr = CldKConfigAPI.getInstance().getSvrDomain(7);
				String tmcAddr = CldKConfigAPI.getInstance().getSvrDomain(15);

				String openPlatForm = CldKConfigAPI.getInstance().getSvrDomain(28);
				if (CldNaviUtil.isTestVerson()||CldNvBaseEnv.isEMode()) {
					String iniFile = CldNvBaseEnv.getAppPath() + "/nvconfig.ini";
					CldIniFile ini = new CldIniFile(iniFile);
					naviAddr = (String) ini.getValue("config", "navi", naviAddr);
					tmcAddr = (String) ini.getValue("config", "tmc", tmcAddr);
					openPlatForm = (String) ini.getValue("config", "open", openPlatForm);
				}

				if ((enginInitType & 4) == 4&&userOpenAPI) {
					HPKintrAPI.setDomain(naviAddr, tmcAddr, openPlatForm);
				} else {
					HPKintrAPI.setDomain(naviAddr, tmcAddr);
				}

				CldLog.i(TAG, "HPKintrAPI.setDomain: " + naviAddr + ",tmc: " + tmcAddr + ",openPlatForm:" + openPlatForm);

				HPPOISearchAPI.HPPSDistrictInfo out_pDistrictInfo = new HPPOISearchAPI.HPPSDistrictInfo();
				CldNvBaseEnv.getHpSysEnv().getPOISearchAPI().getDistrictInfo(440304, out_pDistrictInfo, null);

				InitAddressBook((HPSysEnv)sysEnv);
				setSymbolParams((HPSysEnv)sysEnv);

				CldLog.i(String.format("HPKintrAPI.init=%d.\n", result));
				CldRoute.init((HPSysEnv) sysEnv);
				CldGuide.init((HPSysEnv) sysEnv);
				// With no map options the stored navigation and map settings are initialised; with
				// options they are reset instead.
				if(mapOptions==null){
					CldNvSetting.initParams();
					CldMapSetting.initParams();
				}else{
					CldNvSetting.resetParams();
					CldMapSetting.resetParams();
				}
				// Voice system settings were applied in task 12 and are applied again here, after
				// the route and guidance modules have started.
				setVoiceSysSettings((HPSysEnv)sysEnv);
				if( (enginInitType & 2)>0 ){
					openHYFunc(true);
				}
				MapExpConfigLoader.getInstatnce().loadMapExpConfig(CldNvBaseEnv.getAppContext(), CldNvBaseEnv.getAppPath()+"/poiRectConfig.txt");

				break;
				
			// Writes the listener's type, 1 or 2, so the engine can tell which appInit pass it is
			// in.
			case 18:
				((HPDefine.HPIntResult) out_pDataStruct).setData(type);
				
				CldLog.i(TAG, "init AskingForInitHC :"+type);
				break;

			default:
				break;
			}
			return 0;
		}
	}

	/**
	 * Points the engine's file layer at the app path with file API 1; on API level 24 and above it
	 * also sets a system CJK font path.
	 */
	private void setFileAPI(HPSysEnv sysEnv) {
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
		osexAPI.setExecutePath(CldNvBaseEnv.getAppPath());
		osexAPI.setFileApi(1);
		if(Build.VERSION.SDK_INT >= 24){
			osexAPI.setFontPath("/system/fonts/NotoSansCJK-Regular.ttc");
		}
	}

	/**
	 * Installs a new picture resource API and drawable launcher on the environment, then writes
	 * the 720x1280 layout folder into the engine's string result when one is given.
	 */
	private void setProjectFileName(HPSysEnv sysEnv, Object params) {
		setFileAPI(sysEnv);

		if (sysEnv != null) {
			HWPicresAPI picresApI = new HWPicresAPI();
			sysEnv.setPicresAPI(picresApI);
			
			HWDrawableLauncher launcher = new HWDrawableLauncher(picresApI);
			sysEnv.setDrawableLauncher(launcher);
		}

		HPDefine.HPStringResult pFileName = (HPDefine.HPStringResult) params;

		if (pFileName != null) {
			pFileName.setArrayList(CldNvBaseEnv.getAppPath() + "/lay/720x1280/");
		}
	}

	/**
	 * If either of the two cache files is missing, both are deleted, so a lone file is never kept;
	 * when both exist they stay. Returns CldMapLoader.loadData's result.
	 */
	private int initMapData(HPSysEnv sysEnv) {
		String cacheCDT = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDT";
		String cacheCDX = CldNvBaseEnv.getAppPath() + "/" + "NaviDBuf.CDX";
		if (!CldFile.isExist(cacheCDT) || !CldFile.isExist(cacheCDX)) {
			CldFile.delete(cacheCDT);
			CldFile.delete(cacheCDX);
		}

		return CldMapLoader.loadData(sysEnv);
	}



	/**
	 * Builds a per-user parameter folder named after the stored lastUserId, for example <user
	 * params>/0 when none is stored, and uses it for both sParams and sLocParams. The map and TTS
	 * paths are the app path. The folder is created when missing; a false result from mkdirs is
	 * not checked.
	 */
	private void setModuleParams(Object params) {
		HPInitAPI.HPFilePath filePath = (HPInitAPI.HPFilePath) params;
		if (filePath != null) {
			String locParamsPath = CldNvBaseEnv.getUserParamFilePath()+ "/" + CldSetting.getLong("lastUserId", 0);
			try {
				File f = new File(locParamsPath);
				if (!f.exists()) {
					f.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String paramsPath = locParamsPath;
			String mapPath = CldNvBaseEnv.getAppPath();
			String ttsPath = mapPath;
			
			filePath.sMap = mapPath;
			filePath.sParams = paramsPath;
			filePath.sTTS = ttsPath;
			filePath.sLocParams = locParamsPath;

			filePath.sWaveTemp = getWaveTempFilePath();
			// The camera file name is set only when bit value 4 is clear.
			if((CldEngine.getInstance().enginInitType & 4)==0){
				filePath.sCamera = "nvcamera.cld";
			}
		}
	}

	/**
	 * Temporary wave files go to the app's cache directory.
	 */
	private String getWaveTempFilePath() {
		return CldNvBaseEnv.getAppContext().getCacheDir().getAbsolutePath();
	}

	/**
	 * Reads the map's current system and user settings, overrides selected fields and writes both
	 * back; does nothing when sysEnv or its map view is null.
	 */
	private void initMapBefore(HPSysEnv sysEnv) {
		HPMapAPI.HPMapBeforeInit mapBeforeInit = new HPMapAPI.HPMapBeforeInit();
		HPMapAPI.HPMapSysSettings sysSettings = new HPMapAPI.HPMapSysSettings();
		HPMapAPI.HPMapUserSettings userSettings = new HPMapAPI.HPMapUserSettings();
		if (sysEnv != null) {
			HPMapView mapView = sysEnv.getMapView();
			if (mapView != null) {
				mapView.getSysSettings(sysSettings, mapBeforeInit);
				sysSettings.b5HWScaleIndex = 4;
				sysSettings.blHighWayScale = true;
				sysSettings.blFullScreenJV = true;
				sysSettings.blResetCenter = true;
				sysSettings.blZoomNormalJV = false;
				sysSettings.blSyncScale = true;
				// The start position comes from the map options when set, otherwise from the
				// stored regmsg coordinates with fixed defaults.
				if(mapOptions!=null){
					sysSettings.getDefaultPos().x = mapOptions.mapCenter.x;
					sysSettings.getDefaultPos().y = mapOptions.mapCenter.y;
				}else{
					long x = CldSetting.getLong("regmsg_x", 419364588L);
					long y = CldSetting.getLong("regmsg_y", 143908600L);
					sysSettings.getDefaultPos().x = x;
					sysSettings.getDefaultPos().y = y;
				}
				sysSettings.uiDefaultName ="";

				mapView.getUserSettings(userSettings);
				userSettings.eJVASMode = 1;
				userSettings.eCursorMode = 0;
				// Without options, view mode 0 and render mode 1 are used.
				userSettings.eViewMode =(short) (mapOptions!=null?mapOptions.mapViewMode:0);
				userSettings.eRenderMode =(short) (mapOptions!=null?mapOptions.mapRenderMode:1);
				// The start and end time fields are set to 7:00 and 19:00.
				userSettings.b5StartHourOfDay = 7;
				userSettings.b6StartMinuteOfDay = 0;
				userSettings.b5EndHourOfDay = 19;
				userSettings.b6EndMinuteOfDay = 0;
				userSettings.blDisplayJV = true;
				userSettings.b5ScaleIndex = 2;
				userSettings.b5ScaleIndexOf3D = 2;
				userSettings.b9Direction = 0;
				userSettings.blDynamicRoadName = true;
				userSettings.eDisplayRouteMode = 1;
				userSettings.getWpCurrentCenter().x = sysSettings
						.getDefaultPos().x;
				userSettings.getWpCurrentCenter().y = sysSettings
						.getDefaultPos().y;
				// DPI is capped at 320 and any excess becomes the scaling factor. Example:
				// densityDpi 480 gives uiHDPI 320 and fScaling 1.5; densityDpi 240 gives 240 and
				// 1.0.
				HPWindowManager windowMan = new
				HPWindowManager(CldNvBaseEnv.getAppContext()); Display display =
				windowMan.getDefaultDisplay(); DisplayMetrics outMetrics = new
				DisplayMetrics(); display.getMetrics(outMetrics); float fDpi =
				outMetrics.densityDpi < 320 ? outMetrics.densityDpi : 320;
				float dpiScale = outMetrics.densityDpi / fDpi;
				mapBeforeInit.uiHDPI = (int) fDpi; mapBeforeInit.uiVDPI = (int)
				fDpi; mapBeforeInit.fScaling = dpiScale;
				 mapBeforeInit.lJuncViewScale = 4000;
				 mapBeforeInit.lpNotDisMapLabelPoi = null;
				 mapBeforeInit.iMaxOfNotDisMapLabelPoi = 0;
				 mapBeforeInit.sugArrowSpaceDis = 50;
				 mapBeforeInit.slaveSugArrowSpaceDis = 50;
				 mapBeforeInit.ucNormalTextSizeOffsetIn3D = 0;
				 mapBeforeInit.ucFarTextSizeOffsetIn3D = 4;
				 mapBeforeInit.b2DisplayPOIPicSize = 2;
				 mapBeforeInit.eDisplayMetroPolygon = 2;

				mapBeforeInit.blUnselectedRouteTmc = true;
				mapBeforeInit.eMapBGMode = 1;
				mapBeforeInit.eLabelingType = 2;
				mapView.setSysSettings(sysSettings, mapBeforeInit);
				mapView.setUserSettings(userSettings);
			}
		}
	}

	/**
	 * Reads the voice system settings, sets the TTS buffer size and speed, writes them back, then
	 * sets digit read type 0.
	 */
	protected void setVoiceSysSettings(HPSysEnv sysEnv) {
		HPVoiceAPI.HPVoiceSysSettings sysSettings = new HPVoiceAPI.HPVoiceSysSettings();
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
		voiceApi.getSysSettings(sysSettings);
		sysSettings.lTTSBufferBytes = 2867200;
		sysSettings.iTTSSpeed = 0xccc;
		
		voiceApi.setSysSettings(sysSettings);
		voiceApi.setDigitReadType(0);
	}

	/**
	 * Changes only the online flag of the POI search settings, 1 for true and 0 for false; skipped
	 * when there is no POI API.
	 */
	private void setOnLineSearch(HPSysEnv sysEnv, boolean onLine) {
		HPPOISearchAPI poiApi = sysEnv.getPOISearchAPI();
		if (poiApi != null) {
			HPPOISearchAPI.HPPSSysSettings out_pSysSettings = new HPPOISearchAPI.HPPSSysSettings();
			poiApi.getSysSettings(out_pSysSettings);
			out_pSysSettings.eOnline = (short) (onLine ? 1 : 0);
			poiApi.setSysSettings(out_pSysSettings);
		}
	}

	/**
	 * Adds commdata.ndz to the engine's packs and returns addPack's code; unlike initResData it
	 * does not first check that the file exists.
	 */
	private int initResource(HPSysEnv sysEnv) {
		String zipFilePath = CldNvBaseEnv.getAppPath() + "/" + "commdata.ndz";
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
		return osexAPI.addPack(zipFilePath);
	}

	/**
	 * Fills the engine init structure from the display and the device. Screen height comes from
	 * the usable metrics and frame buffer height from the real metrics, so the buffer can be
	 * taller than the screen; statusHeight stays 0.
	 */
	@SuppressLint("NewApi")
	private void setInitParams(HPSysEnv sysEnv, Object params) {
		HPInitAPI.HPInitParams inputParams = (HPInitAPI.HPInitParams) params;
		int MAX_MAP_POOL_SIZE=3*6*1024*1024;
		if (inputParams != null) {
			HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
			Display display = windowMan.getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			int statusHeight = 0;
			DisplayMetrics realOutMetrics = new DisplayMetrics();
			display.getRealMetrics(realOutMetrics);

			// Sizes are narrowed to short; any value above 32767 would wrap around.
			inputParams.iScreenWidth = (short) (outMetrics.widthPixels);
			inputParams.iScreenHeight = (short) (outMetrics.heightPixels - statusHeight);
			inputParams.iFBWidth = (short) (outMetrics.widthPixels);
			inputParams.iFBHeight = (short) (realOutMetrics.heightPixels - statusHeight);
			
			inputParams.iMaxOfTmcSubscribes = 20;
			
			inputParams.blIncrementalCamera = true;
			display.getMetrics(outMetrics);
			// The default pool is 3*6 MiB = 18874368 bytes. Density above 400 raises it to 22 MiB;
			// above 320 sets 18 MiB, the same as the default. Tablets then need at least six
			// screens at 2 bytes per pixel: 1920x1200 gives 4608000 bytes per screen and 27648000
			// in all, which replaces 22 MiB (23068672).
			if(outMetrics.densityDpi>400){
				MAX_MAP_POOL_SIZE=22*1024*1024;
			}else if (outMetrics.densityDpi>320){
				MAX_MAP_POOL_SIZE=18*1024*1024;
			}
			if(CldPhoneManager.isTabletDevice(CldNvBaseEnv.getAppContext())){
				int oneScreenMemory = outMetrics.heightPixels*outMetrics.widthPixels*2;
				if (MAX_MAP_POOL_SIZE<6*oneScreenMemory) {
					MAX_MAP_POOL_SIZE = 6*oneScreenMemory;
				}
			}
			inputParams.lMapPoolSize = MAX_MAP_POOL_SIZE;
			inputParams.iScreenColorDepth = COLOR_DEPTH;
			inputParams.b6FBColorDepth = COLOR_DEPTH;
			inputParams.blSingleThread = true;
			inputParams.ulMinOfMsg = MSG_ID_BASE;

			inputParams.blOnline = true;
			sysEnv.setDrawingMode(1);
			inputParams.iMaxOfAddressBookItems = 500;
			inputParams.iMaxOfAddressBookGroups = 22;
			inputParams.iMaxGroupOfItem = 200;
			inputParams.iMaxOfHistoryTrackItems = 15;
			inputParams.iMaxOfOffenUsedItems = 8;
			inputParams.blIgnore3DCityImageFile = true;
			inputParams.iMaxOfHistoryPositionItems = 100;
			inputParams.iMaxOfCustomCameraItems = 500;
			inputParams.blMultiRoute = true;
			inputParams.blMRDynamicMem = true;
			inputParams.iMaxOfRpAvoided = 2;
			inputParams.iMaxOfRpJamLinks = 64;
			inputParams.iMaxOfRpPassed = 20;
			inputParams.iMaxOfRpRS = 100;
			inputParams.iNumOfRpRSPerPage = 6;
			inputParams.blSupportedDepth = true;
			inputParams.lSizeOfDetailRouteBuff =4194304;
			inputParams.blTMC = true;
			inputParams.blKTmc = true;
			inputParams.blKCloud = true;
			// The map buffer is sized from the screen values set above, so this call must come
			// after them.
			sysEnv.initMapBuffer(inputParams.iScreenWidth,
					inputParams.iScreenHeight, inputParams.iScreenColorDepth);
			inputParams.sDeviceID = CldCommonSetting.getInstatnce().getDeviceID();
			inputParams.sLicense = CldCommonSetting.getInstatnce().getLicense();
			if((enginInitType & 2)>0){
				inputParams.blRestrict=true;
			}
			// With bit value 4, symbol updates are turned off and MDMAPLST.CLD is deleted when its
			// first six bytes, decoded with the default charset, read MAPFMT.
			if ((CldEngine.getInstance().enginInitType & 4) == 4) {
				CldMapOnlineCheck.enableSymbolUpdate(false);
				if(CldFile.isExist(CldNvBaseEnv.getAppPath()+"/MDMAPLST.CLD")){
					byte[] out_pBuffer = new byte[6];
					CldFile.read(CldNvBaseEnv.getAppPath()+"/MDMAPLST.CLD", out_pBuffer, 6);
					String str = new String(out_pBuffer);
					if("MAPFMT".equals(str)){
						CldFile.delete(CldNvBaseEnv.getAppPath() + "/MDMAPLST.CLD");
					}
				}
			}
			inputParams.blKCloud=true;

			CldBaseGlobalvas hmi_gvp = CldBaseGlobalvas.getInstance();
			hmi_gvp.screenRect.left = 0;
			hmi_gvp.screenRect.top = 0;
			// Edges are rounded down to an even size before subtracting 1: widths 1081 and 1080
			// both give right = 1079.
			hmi_gvp.screenRect.right = (outMetrics.widthPixels >>1<<1) -1;
			hmi_gvp.screenRect.bottom = (outMetrics.heightPixels >>1<<1) -1;
			// cNaviMapNumber is set to 0x41 only when 3d_a1.ndz exists and contains a navimapa.cld
			// entry.
			if(hasNaviMapaFile(CldNvBaseEnv.getAppPath()+"/3d_a1.ndz")){
				if(inputParams != null){
					inputParams.cNaviMapNumber = 0X41;
				}
			}
			if(lockRoad){
				inputParams.blOnlineLockRoad = true;
				inputParams.blOnlineTunnelInertial = true;
			}
		}
	}

	/**
	 * Registers the graphic callbacks for screen copy, JPEG scaling and RGB565 scaling; the last
	 * two keep sysEnv for their OSEX calls.
	 */
	protected void setGrListener(HPSysEnv sysEnv) {
		HPGraphicAPI.HPGraphicListener grListener = new HPGraphicAPI.HPGraphicListener();
		grListener.setOnCopyScreenToTargetListener(new HMIGRCopyScreenToTargetListener());
		grListener.setOnScaleJpegToRgb565Listener(new HMIScaleJpegToRgb565Interface(sysEnv));
		grListener.setOnScaleRgb565Listener(new HMIScaleRgb565Interface(sysEnv));

		HPGraphicAPI grAPI = sysEnv.getGraphicAPI();
		grAPI.setGraphicListener(grListener);
	}
	/**
	 * Installs the map listener on the engine's global vars. Update callbacks go to the map update
	 * listener classes, while the notify and draw callbacks read CldMapController's
	 * mapUpdateListener on every call, so that listener can be set or replaced after init.
	 */
	protected void setMapListener(HPSysEnv sysEnv) {
		HPGlobalVars hp_gvp = sysEnv.getGlobalVars();
		HPMapListener mapListener = new HPMapListener();
		mapListener.setOnBeforeUpdate(new MapUpdateBeforeListener());
		mapListener.setOnMasterAfterUpdate(new MapUpdateAfterListener());
		mapListener.setOnSlaveAfterUpdate(new HMIOnSlaveAfterUpdateInterface(
				sysEnv));
		mapListener.setOnNotify(new HPMapListener.HPOnNotifyInterface() {

			@Override
			public int OnNotify(int type, Object param) {
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if(mapListener != null){
					mapListener.OnNotify(type, param);
				}
				return 0;
			}
		});
		// The pin, camera and safety callbacks share one pattern: cast the engine objects, forward
		// them, and return true only when a listener received them; with no listener they return
		// false.
		mapListener
		.setDrawAlongRoutePinEx(new HPMapListener.HPOnDrawAlongRoutePinExInterface() {

			@Override
			public boolean OnDrawAlongRoutePinEx(Object pPinExInfo,
					Object pPinExDetail, Object pPoint, short hVsn) {
				boolean flag = false;
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if(mapListener!=null){
					mapListener.onDrawAlongRoutePinEx(pPinExInfo, pPinExDetail, (HPDefine.HPPoint)pPoint, hVsn);
					flag = true;
				}
				return flag;
			}
		});
		mapListener.setDrawCamera(new HPMapListener.HPOnDrawCameraInterface() {
			
			@Override
			public boolean OnDrawCamera(Object camera, Object screenPoint,
					Object screenPointBroadcast, byte isCustomCamra,
					byte isPlaying, short hVsn ) {
				boolean flag = false;
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if(mapListener != null){
					mapListener.onDrawCamera((HPCommonAPI.HPCamera)camera, (HPDefine.HPPoint)screenPoint, (HPDefine.HPPoint)screenPointBroadcast, isCustomCamra, isPlaying, hVsn);
					flag = true;
				}
				return flag;
			}
		});
		mapListener.setDrawSafety(new HPMapListener.HPOnDrawSafetyInterface() {
			
			@Override
			public boolean OnDrawSafety(Object safety, Object screenPoint,
					byte isPlaying, short hVsn) {
				boolean flag = false;
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				if(mapListener != null){
					mapListener.onDrawSafety((HPCommonAPI.HPSafety)safety,(HPDefine.HPPoint)screenPoint,isPlaying,hVsn);
					flag = true;
				}
				return flag;
			}
		});
		// The sky callback returns the listener's own answer, or false when none is set.
		mapListener.setOnDrawSky(new HPMapListener.HPOnDrawBirdViewSkyInterface() {
			@Override
			public boolean OnDrawBirdViewSky(Object pIRect, Object pScreenSet, Object pInflectionPoint, int hVsn) {
				IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
				return mapListener != null ? mapListener.onDrawSky(((HPDefine.HPIRect)pIRect), ((HPMapAPI.HPMapScreenSettings)pScreenSet), ((HPDefine.HPPoint)pInflectionPoint), hVsn) : false;
			}
		});

		// The view update listener is a separate object, set on the global vars after the map
		// listener.
		hp_gvp.setMapListener(mapListener);
		MapUpdateListener mapviewUpdateListener = new MapUpdateListener();
		hp_gvp.setMapViewUpdateListener(mapviewUpdateListener);
	}

	/**
	 * Accepts screen copy requests and returns 0 without copying.
	 */
	private class HMIGRCopyScreenToTargetListener implements
			HPGraphicAPI.HPCopyScreenToTargetInterface {

		@Override
		public int OnCopyScreenToTarget(int hVSN, int iBitCount,
				byte[] in_pSrc, HPDefine.HPIRect in_pIRtSRect, int iSrcWidth,
				int iSrcHeight, HPDefine.HPIRect in_pIRtDect) {
			return 0;
		}
	}

	/**
	 * Ignores the environment it is given and every slave update, returning 0.
	 */
	protected class HMIOnSlaveAfterUpdateInterface implements HPMapListener.HPOnSlaveAfterUpdateInterface {
		public HMIOnSlaveAfterUpdateInterface(HPSysEnv sysEnv) {
		}

		@Override
		public int OnSlaveAfterUpdate(Object in_ptScreen, int hVSN) {
			return 0;
		}
	}

	/**
	 * Connects the engine's voice events to CldVoiceApi: sound playing, voice id rewriting, text
	 * replacement, start and stop. Start and stop also keep CldVoiceApi.isPlayingVoice current,
	 * updating it after the app listener has been called.
	 */
	protected void setVoiceListener(HPSysEnv sysEnv) {
		HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
		HPVoiceAPI.HPVoiceListener listener = new HPVoiceAPI.HPVoiceListener();
		listener.setOnPlaySoundListener(new CldVoiceApi.HMIVoicePlaySoundListener());
		listener.setOnModifyVoiceIDsListener(new VoiceIdListener());
		listener.setOnReplaceTextListener(new HPVoiceAPI.HPReplaceTextInterface() {
			@Override
			public int OnReplaceText(int lVoiceID, String in_puiText, Object out_puiText, Object in_out_lpWords) {
				int ret=0;
				// Ids 162 and 163 call the over-speed poster, and 324 starts a city change check
				// marked as engine-played. The text then goes to the app listener, whose result is
				// returned; without one the result is 0. With a listener, out_puiText must be an
				// HPString, since the log line casts it.
				if(lVoiceID == 162 || 163 == lVoiceID) {
					CldGuidePoster.getInstance().onOverSpeed();
				}else if (324==lVoiceID) {
					CldEngine.notifyCityChange(true);
				}

				CldVoiceApi.IVoiceListener iv=CldVoiceApi.voiceListener;
				if (iv!=null) {
					CldLog.i("Voice","lVoiceID:"+lVoiceID+"in_puiText:"+in_puiText+"out_puiText:"+((HPDefine.HPString)out_puiText).getData());
					ret = iv.onTextReplace(lVoiceID, in_puiText, (HPDefine.HPString) out_puiText);
				}
				return ret;
			}
		});
		
		listener.setOnStartListener(new HPVoiceAPI.HPVoiceStartInterface() {
			@Override
			public void OnStart() {
				CldVoiceApi.IVoiceListener iv=CldVoiceApi.voiceListener;
				if (iv!=null) {
					iv.onStart();
				}
				CldVoiceApi.isPlayingVoice=true;
			}
		});
		listener.setOnStopListener(new HPVoiceAPI.HPVoiceStopInterface() {
			@Override
			public void OnStop() {
				CldVoiceApi.IVoiceListener iv=CldVoiceApi.voiceListener;
				if (iv!=null) {
					iv.OnStop();
				}
				CldVoiceApi.isPlayingVoice=false;
			}
		});
		voiceApi.setVoiceListener(listener);
	}

	/**
	 * Scales JPEG data to RGB565 through the OSEX API, passing the day-to-night flag as 1 or 0;
	 * the result is only logged, and nothing happens without an environment or OSEX API.
	 */
	private class HMIScaleJpegToRgb565Interface implements
			HPGraphicAPI.HPScaleJpegToRgb565Interface {
		HPSysEnv m_SysEnv = null;

		public HMIScaleJpegToRgb565Interface(HPSysEnv sysEnv) {
			m_SysEnv = sysEnv;
		}

		@Override
		public void OnScaleJpegToRgb565(Object in_pJpegData, int lJpegBytes,
				Object out_pRgb565Data, int lDestW, int lDestH,
				Object out_lpWidth, Object out_lpHeight, boolean blDayToNight) {
			if (m_SysEnv != null) {
				HPOSEXAPI osexApi = m_SysEnv.getOSEXAPI();
				if (osexApi != null) {
					int result = osexApi.scaleJPEGJV((byte[])in_pJpegData,
							lJpegBytes, (byte[])out_pRgb565Data, lDestW, lDestH,
							(HPDefine.HPIntResult)out_lpWidth, (HPDefine.HPIntResult)out_lpHeight, 1,
							blDayToNight ? 1 : 0, 480, 60, 230, 80, 35, 0);
					CldLog.i("OnScaleJpegToRgb565 result = " + result);
				}
			}
		}
	}

	/**
	 * With blDayToNight, runs day2NightJV on the source first and scales only when that returned
	 * 0; without it, scales straight away. The result is only logged.
	 */
	private class HMIScaleRgb565Interface implements HPGraphicAPI.HPScaleRgb565Interface {
		HPSysEnv m_SysEnv = null;

		public HMIScaleRgb565Interface(HPSysEnv sysEnv) {
			m_SysEnv = sysEnv;
		}

		@Override
		public void OnScaleRgb565(Object in_pSrcRgb565Data, int lSrcW,
				int lSrcH, Object out_pDestRgb565Data, int lDestW, int lDestH,
				int lRgbFilterColor, boolean blDayToNight) {
			if (m_SysEnv != null) {
				HPOSEXAPI osexApi = m_SysEnv.getOSEXAPI();
				int result = 0;
				if (blDayToNight) {
					result = osexApi.day2NightJV((byte[]) in_pSrcRgb565Data, lSrcW,
							lSrcH, 480, 60, 230, 80, 35, 0);
					CldLog.i("day2NightJV result = " + result);
				}
				if (result == 0) {
					result = osexApi.scaleRGB565JV((byte[]) in_pSrcRgb565Data, lSrcW,
							lSrcH, (byte[]) out_pDestRgb565Data, lDestW, lDestH,
							lRgbFilterColor);
					CldLog.i("scaleRGB565JV result = " + result);
				}
			}
		}
	}

	/**
	 * Forwards download statistics to the static flow listener when one is set; registered during
	 * task 14.
	 */
	private class HPKintrStatistic implements HPKintrAPI.HPKintrStatistListener {

		@Override
		public void onStatistRecall(int eType, int ulDownloadSize, int ulElapsedTime) {
			if(mFlowListener!=null){
				mFlowListener.onStatistRecall(eType, ulDownloadSize, ulElapsedTime);
			}
		}
	}
	/**
	 * Static, so a listener set before or after init receives the next statistics callback.
	 */
	private static HPKintrAPI.HPKintrStatistListener mFlowListener=null;
	public static void setFlowListener(HPKintrAPI.HPKintrStatistListener flowListener){
		mFlowListener=flowListener;
	}

	/**
	 * In EDog mode, or in real or emulated navigation with a planned route, this gathers the
	 * engine's voice ids into one text, writes the count back as 0 and sends the text to the guide
	 * poster and the app listener. In other states, or with an empty id array, the ids are left
	 * untouched.
	 */
	private class VoiceIdListener implements HPVoiceAPI.HPModifyVoiceIDsInterface {

		@Override
		public int OnModifyVoiceIDs(Object[] out_ptVoiceIDs,Object out_piNum,int iMaxNum, int eUniqueName) {
			if ((CldGuide.isInEDogMode()
					|| (CldRoute.isPlannedRoute() && (CldGuide
							.isInNaviStatus() || CldGuide.isInNaviEmuStatus())))
					&& out_ptVoiceIDs.length > 0) {
				HPVoiceAPI.HPVoiceId[] voiceIDs = (HPVoiceAPI.HPVoiceId[]) out_ptVoiceIDs;
				HPDefine.HPLong piNum = null;
				short voiceNum = 0;
				if (out_piNum != null) {
					piNum = (HPDefine.HPLong) out_piNum;
					voiceNum = (short) piNum.getData();
				}
				String voiceText = "";
				// Text ids add their text; non-text ids below 0 or above 8 are turned into text by
				// the voice API; ids 0 to 8 and null entries add nothing. Example: a text entry A
				// and id 20 give A followed by the text for id 20. A null count means zero ids are
				// read.
				for (int i = 0; i < voiceNum; i++) {
					if (voiceIDs[i] != null) {
						if (voiceIDs[i].blUText) {
							String uText = voiceIDs[i].getText();
							if (!CldNaviTextUtils.isEmpty(uText)) {
								voiceText += uText;
							}
						} else if (voiceIDs[i].lID < 0
								|| voiceIDs[i].lID > 8) {
							String idText = CldNvBaseEnv.getHpSysEnv().getVoiceAPI()
									.waveIdToUText(voiceIDs[i].lID);
							if (!CldNaviTextUtils.isEmpty(idText)) {
								voiceText += idText;
							}
						}
					}
				}
				// The count written back becomes 0 once the text has been gathered.
				if (piNum != null) {
					piNum.setData(0);
				}
				if(!TextUtils.isEmpty(voiceText)){
					// Each [W] marker becomes an ideographic full stop and a space before the text
					// is posted; with no text gathered, nothing is posted.
					String strTTS = voiceText.replaceAll("\\[W\\]","\u3002 ");
					CldGuidePoster.getInstance().onGuideVoicePlay(strTTS, eUniqueName);
					CldVoiceApi.IVoiceListener iv=CldVoiceApi.voiceListener;
					if (iv!=null) {
						iv.OnModifyVoiceIDs(strTTS);
					}
				}
			}
			return 0;
		}
	}

	/**
	 * When the address book has fewer than two groups, calls deleteGroup(-1), adds two named
	 * groups and saves; with two or more groups nothing changes.
	 */
	public void InitAddressBook(HPSysEnv sysEnv) {
		HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
		if (addressBookApi.getGroupCount() < 2) {
			addressBookApi.deleteGroup(-1);
			addressBookApi.addGroup("吃喝玩乐", null);
			addressBookApi.addGroup("加油停车", null);
			addressBookApi.save();
		}
	}

	/**
	 * Sets the magic code, sends both message hooks to one HMIOSEXMessage, sets an eight-entry
	 * freetype size table, then registers the graphic, map and voice listeners in that order.
	 */
	private void setHCAPI(HPSysEnv sysEnv) {
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();

		osexAPI.setMagicCode(CldCommonSetting.getInstatnce().getMagicCode());
		HMIOSEXMessage messager = new HMIOSEXMessage();
		osexAPI.setMsgApi(messager, messager);

		osexAPI.setFreetypeMapTable(new int[] { 9, 10, 12, 15, 18, 22, 24, 30 });

		setGrListener(sysEnv);
		setMapListener(sysEnv);
		setVoiceListener(sysEnv);
	}

	/**
	 * Forwards each engine message and its two parameters to the engine notifier, which passes
	 * them to its registered listeners; returns 0.
	 */
	private class HMIOSEXMessage implements HPOSEXAPI.HPOSEXMessageInterface {
		@Override
		public int onTransferMessage(Object in_Handle, int ulMsg,
				int ulParams1, int ulParams2) {
			if (mNotifier != null) {
				mNotifier.messageNotify(ulMsg, ulParams1, ulParams2);
			}
			return 0;
		}
	}

	/**
	 * Checks the stored license with the engine and only logs the outcome; startup continues
	 * either way.
	 */
	private void checkLicense(HPSysEnv sysEnv) {
		HPCommonAPI commonAPI = sysEnv.getCommonAPI();
		boolean result = commonAPI.checkLicense(CldCommonSetting.getInstatnce()
				.getLicense());
		if (result) {
			CldLog.i(TAG, "check license succeed!");
		} else {
			CldLog.e(TAG, "check license failed!");
		}
	}


	/**
	 * Adjusts the map display control, writes it back, then reads the manifest to update and save
	 * the map version. With a non-null sysEnv the map view must exist, and lpMapScaleTable needs
	 * at least 11 entries for the index 10 read.
	 */
	void initMapAfter(HPSysEnv sysEnv) {
		HPMapAPI.HPMapDisCtrl disCtrl = new HPMapAPI.HPMapDisCtrl();
		if (sysEnv != null) {
			HPMapView mapView = sysEnv.getMapView();
			mapView.getDisCtrl(disCtrl);
			disCtrl.lpMapScaleTableBirdview = disCtrl.lpMapScaleTable;
			// ucNumOfSacleTableBirdView is set to 5 here and to 17 further down; setDisCtrl
			// receives 17.
			disCtrl.ucNumOfSacleTableBirdView = 5;
			disCtrl.blDisableARoad = true;
			
			disCtrl.blUse2DRender = true;
			disCtrl.blNewLookDownAngle = true;

			HPDefine.HPWPoint wPoint = new HPDefine.HPWPoint();
			mapView.getCenter(0, wPoint);
			// When either centre coordinate is 0 or below, a fixed fallback centre is written to
			// the map.
			if(wPoint.x<=0||wPoint.y<=0){
				wPoint.x=410817200;
				wPoint.y=81362500;
				mapView.setCenter(0, wPoint);
			}
			float[] pfZLevelHeight={6,4,3,2,2};
			disCtrl.pfZLevelHeight=pfZLevelHeight;
			disCtrl.ucMaxRoadNameLenIn3D = 10;
			disCtrl.ucShadowAlpha = 128;
			disCtrl.lTilePngMinScaleValue = disCtrl.lpMapScaleTable[10]; 
			disCtrl.eIconScalesSwitch = 11;
			disCtrl.fIconWidthScales = 1;
			disCtrl.fIconHeightScales = 1;
			disCtrl.eDisplayMetroMode = 1;
			disCtrl.floorHeightCM = 100;
			
			disCtrl.lBuildingMaxScaleValue = 4777;
			disCtrl.blDepthBuffer = true;
			disCtrl.ucNumOfSacleTableBirdView = 17;
			mapView.setDisCtrl(disCtrl);
			HPOSALDefine.HPManifestInfo out_manifest_v2 = new HPOSALDefine.HPManifestInfo();
			CldNvBaseEnv.getHpSysEnv().getOSEXAPI().getManifestGetInfo(out_manifest_v2);
			CldMapLoader.updateMapInfo(out_manifest_v2);
			CldMapLoader.saveMapVer2File(out_manifest_v2.strMapVersion2);
		}
	}

	/**
	 * Loads the symbol picture file from the app path into the picture resource API and logs
	 * whether initSymbol returned 0; skipped when no picture API is installed.
	 */
	private void setSymbolParams(HPSysEnv sysEnv) {
		String mapPath = CldNvBaseEnv.getAppPath();
		HWPicresAPI picResApi = (HWPicresAPI) sysEnv.getPicresAPI();
		String symbolFileName = mapPath + "/carelandpicsymbol.dll";
		if (picResApi != null) {
			int result = picResApi.initSymbol(symbolFileName);
			if (result == 0) {
				CldLog.i("init resource succeed!");
			} else {
				CldLog.e("init resource failed!");
			}
		}
	}
	/**
	 * Sets guidance output to 1 and guidance params 3, 7 and 5 to 1 and 4 to 0, reusing one
	 * HPLongResult between the calls.
	 */
	private void setGdControlParam(HPSysEnv sysEnv) {
		HPGuidanceAPI mGuidance = mSysEnv.getGuidanceAPI();
		mGuidance.hwOutputDest((short) 1);
		HPDefine.HPLongResult ret = new HPDefine.HPLongResult();
		ret.setData(1);
		mGuidance.setParams(3,ret);
		mGuidance.setParams(7,ret);
		mGuidance.setParams(5, ret);
		ret.setData(0);
		mGuidance.setParams(4,ret);
		ret = new HPDefine.HPLongResult();
	}

	/**
	 * Turns on normal and special junction pictures and turns off blZV, only when a guidance API
	 * exists.
	 */
	private void setJVStatus(HPSysEnv sysEnv, boolean online) {
		// This uses the field mSysEnv, not the sysEnv parameter. The online flag is not read.
		HPGuidanceAPI mGuidance = mSysEnv.getGuidanceAPI();
		if (mGuidance != null) {
			HPGuidanceAPI.HPGDJVStatus in_out_ptJVStatus = new HPGuidanceAPI.HPGDJVStatus();
			in_out_ptJVStatus.blNormalPic = true;
			in_out_ptJVStatus.blSpecPic = true;
			in_out_ptJVStatus.blZV = false;
			mGuidance.setJVStatus(in_out_ptJVStatus);
		}
	}

	/**
	 * Adds resdata.ndz only when it exists; returns 0 when it is missing, otherwise addPack's
	 * code.
	 */
	protected int initResData() {
		String zipFilePath = CldNvBaseEnv.getAppPath() + "/" + "resdata.ndz";
		int hml_err_code = 0;
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPOSEXAPI osexAPI = sysEnv.getOSEXAPI();
		File f = new File(zipFilePath);
		if (f.exists()){
			hml_err_code = osexAPI.addPack(zipFilePath);
		}
		return hml_err_code;
	}

	public static void setLastRegionName(String name){
		lastRegionName = name;
	}

	public static String getLastRegionName(){
		return lastRegionName;
	}

	/**
	 * Takes the district from the simulator during emulated navigation, else from the locator, and
	 * does nothing unless it is above 0. Seeds lastRegionName on first use. A district change is
	 * posted only for checks not started by the engine, while online, where no offline map covers
	 * the location, and when the full name differs. Whenever a city name is found, the start and
	 * current cities go to the guide poster.
	 */
	public static void notifyCityChange(boolean isEnginPlayRegionChange){
		int  currentDistrictID = 0;
		if (CldGuide.isInNaviEmuStatus()) {
			currentDistrictID = CldSimulate.getInstance().getSimulateDistrictId();
		}
		else{
			currentDistrictID = CldLocator.getLocationDistrictID();
		}
		if(currentDistrictID > 0)
		{
			// The city name is element 2 of the returned array.
			Object[] curCityStr =  CldSearchUtils.getSingleDistrict(currentDistrictID, 2);
			String cityName = (String) curCityStr[2];
			String startCity = CldGuide.getStartCityName();
			if(TextUtils.isEmpty(lastRegionName)){
				lastRegionName = CldSearchUtils.getDistrictFullName(currentDistrictID, false);
				CldLog.i("GD","lastRegionName:"+lastRegionName);
			}
			if(!TextUtils.isEmpty(cityName))
			{
				if(!isEnginPlayRegionChange &&!TextUtils.isEmpty(lastRegionName) && CldPhoneNet.isNetConnected() && !CldMapMgrUtil.isOfflineMapExist(CldLocator.getLocationPosition(),null)){
					String region = CldSearchUtils.getDistrictFullName(currentDistrictID, false);
					if(!TextUtils.isEmpty(region) && !region.equals(lastRegionName)){
						lastRegionName = region;
						CldLocator.postLocDistrictChange(currentDistrictID, region);
					}
				}
				CldGuidePoster.getInstance().onLocCityChange(startCity, cityName);
			}
		}
	}

	/**
	 * Reads the API key meta-data entry from the app's manifest; returns an empty string when the
	 * package lookup fails.
	 */
	private static String getAuthValue(Context context) {
		String apiKeyValue = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			apiKeyValue = appInfo.metaData.getString("com.belbetra.lbsapi.API_KEY");
			CldLog.d("Tag","api_key set:" + !TextUtils.isEmpty(apiKeyValue));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKeyValue;
	}

	/**
	 * Sets the three restriction-related voice flags to open, then sets route plan parameter 2 to
	 * a fixed five-value array when opening, or to null when closing.
	 */
	public void openHYFunc(boolean open){
		HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
		hpgdApi.getVoiceSettings(voiceSet);
		voiceSet.blTkSpeedLimitTip = open;				
		voiceSet.blReplannedRestrictionLevel = open;
		voiceSet.blRestrict = open;
		hpgdApi.setVoiceSettings(voiceSet);
		if (open) {
			CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().setParams(2, new int[]{4, 384, 74, 74, 32});
		}else {
			CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().setParams(2, null);
		}
	}


	/**
	 * Remembers the colours for resetBuildingColor, splits each ARGB int into byte channels and
	 * sends them with valid mask 8388608. Example: 0xd8f0f0f0 gives alpha 0xd8 and red, green and
	 * blue 0xf0. The alpha shift keeps the sign, but the byte cast keeps only the low 8 bits, so
	 * the channel value is unaffected.
	 */
	public void setBuildingColor(int roofArgb, int wallLightArgb,
			int wallDarkArgb) {
		hasSetBuildingColor = true;
		this.roofArgb = roofArgb;
		this.wallLightArgb = wallLightArgb;
		this.wallDarkArgb = wallDarkArgb;
		HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
		HPGLAPI.HPGLControlParams in_pCtrlParams = new HPGLAPI.HPGLControlParams();
		HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR tBPColor = new HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR();
		HPOSALDefine.CNV_GL_COLOR roof = new HPOSALDefine.CNV_GL_COLOR();
		HPOSALDefine.CNV_GL_COLOR wallLight = new HPOSALDefine.CNV_GL_COLOR();
		HPOSALDefine.CNV_GL_COLOR wallDark = new HPOSALDefine.CNV_GL_COLOR();

		roof.alpha = (byte) ((roofArgb & 0xff000000) >> 24);
		roof.red = (byte) ((roofArgb & 0xff0000) >> 16);
		roof.green = (byte) ((roofArgb & 0xff00) >> 8);
		roof.blue = (byte) (roofArgb & 0xff);

		wallLight.alpha = (byte) ((wallLightArgb & 0xff000000) >> 24);
		wallLight.red = (byte) ((wallLightArgb & 0xff0000) >> 16);
		wallLight.green = (byte) ((wallLightArgb & 0xff00) >> 8);
		wallLight.blue = (byte) (wallLightArgb & 0xff);

		wallDark.alpha = (byte) ((wallDarkArgb & 0xff000000) >> 24);
		wallDark.red = (byte) ((wallDarkArgb & 0xff0000) >> 16);
		wallDark.green = (byte) ((wallDarkArgb & 0xff00) >> 8);
		wallDark.blue = (byte) (wallDarkArgb & 0xff);


		tBPColor.setRoof(roof);
		tBPColor.setWallLight(wallLight);
		tBPColor.setWallDark(wallDark);

		in_pCtrlParams.settBPColor(tBPColor);
		long ulValidMask = 8388608L;

		int ret = glApi.setContrlParam(in_pCtrlParams, ulValidMask);
		CldLog.d("setGLBuildingColor ret=" + ret);
	}

	/**
	 * Reapplies the colours last passed to setBuildingColor; does nothing if it was never called.
	 */
	public void resetBuildingColor(){
		if (hasSetBuildingColor) {
			setBuildingColor(roofArgb, wallLightArgb, wallDarkArgb);
		}
	}

	/**
	 * Sets 3D control params with mask 524337 and suggested route width rate 2. In angle views 0
	 * or 1 it writes one hidden layer, id 0x0B, into the params first. It then sets overpass
	 * junction look-down angles of 30, 65 and 30 and the offline map version.
	 */
	public void init3DControlParam() {
		HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
		HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
		int Mask = 524337;
		int mapAngleView = CldMapApi.getMapAngleView();
		boolean is2DView = mapAngleView == 0
				|| mapAngleView == 1;
		if (is2DView) {
			HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = glctrl.getNoDisLayer();
			int[] layId = noDisLayerId.getLayerId();
			short numOfLayerId = noDisLayerId.numOfLayerId;
			layId[0] = 0x0B;
			numOfLayerId = 0x01;
			noDisLayerId.numOfLayerId = numOfLayerId;
		}
		glctrl.setSugWidthRate(2);
		int ret = glApi.setContrlParam(glctrl, Mask);
		CldLog.i(TAG, "init3DControlParam：" + ret);

		HPGLAPI.HPGlSugRouteOverPassJVParams hsropJvP = new HPGLAPI.HPGlSugRouteOverPassJVParams();
		glApi.getSugRouteOverpassJVParams(hsropJvP);
		short[] iLookDownAngle = new short[3];
		iLookDownAngle[0] = 30;
		iLookDownAngle[1] = 65;
		iLookDownAngle[2] = 30;
		hsropJvP.setLookDownAngle(iLookDownAngle);
		hsropJvP.sDataVersion = CldMapLoader.getOfflineMapver();
		glApi.setSugRouteOverpassJVParams(hsropJvP);
	}

	/**
	 * Loads the main picture file for the current orientation, adds the other orientation's file
	 * and the common file, and maps both private files to the common one. Both size branches
	 * choose the same 720x1280 folder.
	 */
	private void setPicresParams(HPSysEnv sysEnv, int mapType) {
		String privateResPath = null;
		String commonResPath = null;
		String privteRes_V;
		String privteRes_H;
		String publicRes_Common;
		HPWindowManager windowMan = new HPWindowManager(CldNvBaseEnv.getAppContext());
		Display display = windowMan.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		if (outMetrics.heightPixels >= 800 && outMetrics.widthPixels >= 480) {
			privateResPath = CldNvBaseEnv.getAppPath() + "/dll/720x1280";
		} else {
			privateResPath = CldNvBaseEnv.getAppPath()+ "/dll/720x1280";
		}
		commonResPath = CldNvBaseEnv.getAppPath() + "/dll/common";
		HWPicresAPI picResApi = (HWPicresAPI) sysEnv.getPicresAPI();
		privteRes_V = privateResPath + "/CarelandNaviMain.dll";
		privteRes_H = privateResPath + "/CarelandNaviMain_h.dll";
		publicRes_Common = commonResPath + "/common_2x.dll";
		int result = 0;
		// initResource gets the shorter side first in both branches: a 1280x720 landscape display
		// passes 720 and 1280 with the _h file.
		if (outMetrics.widthPixels > outMetrics.heightPixels) {
			result = picResApi.initResource(outMetrics.heightPixels, outMetrics.widthPixels, privteRes_H, 1);
			picResApi.addResourceFile(privteRes_V);
		} else {
			result = picResApi.initResource(outMetrics.widthPixels, outMetrics.heightPixels, privteRes_V, 1);
			picResApi.addResourceFile(privteRes_H);
		}
		picResApi.addResourceFile(publicRes_Common);
		// The files are added in the order main, other orientation, common; the mappings pair
		// private indexes 0 and 1 with common index 2.
		HWPicresAPI.HWResourceMapping[] in_pResMapping = new HWPicresAPI.HWResourceMapping[2];
		in_pResMapping[0] = new HWPicresAPI.HWResourceMapping();
		in_pResMapping[0].iPrivateIndex = 0;
		in_pResMapping[0].iCommonIndex = 2;
		in_pResMapping[1] = new HWPicresAPI.HWResourceMapping();
		in_pResMapping[1].iPrivateIndex = 1;
		in_pResMapping[1].iCommonIndex = 2;
		picResApi.setResourceMappings(in_pResMapping, 2);
		if (result == 0) {
			CldLog.i(TAG, "init resource succeed!");
		} else {
			CldLog.e(TAG, "init resource failed!");
		}
	}

	// Checks whether the ndz archive contains a navimapa.cld entry
	private boolean hasNaviMapaFile(String ndzFilePath){
		// Only an entry named exactly navimapa.cld at the archive root counts. Any open or read
		// error is printed and treated as absent, and the archive is closed in every case.
		if (CldFile.isExist(ndzFilePath)) {
			boolean hasNaviMapa = false;
			ZipFile zf = null;
			try {
				zf = new ZipFile(ndzFilePath);
				Enumeration<? extends ZipEntry> zes = zf.entries();
				while (zes.hasMoreElements()) {
					ZipEntry ze = zes.nextElement();
					String filePath = ze.getName();
					if ("navimapa.cld".equals(filePath)) {
						hasNaviMapa = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (zf != null) {
					try {
						zf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return hasNaviMapa;
		}
		return false;
	}

}
