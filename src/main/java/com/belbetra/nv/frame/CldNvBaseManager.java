package com.belbetra.nv.frame;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.navisdk.hy.HyPlugin;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.online.CldOlsInitListener;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsServiceParam;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.utils.CldPackage;

/**
 * SDK manager: the SDK's start (context, paths, online layer, engine) and the app's properties.
 */
public class CldNvBaseManager {
	private static final int APP_TYPE = 1;
	private static final int APP_ID = 21;
	private static final int BUSSINESS_ID = 1;
	private static final int OS_TYPE = 1;
	private static CldNvBaseManager mInstance;
	private CldOlsInitListener mOlsInitListener;

	public static class AppProperty {
		public boolean useOpenPlatForm = false;
	}

	public static CldNvBaseManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldNvBaseManager();
		}
		return mInstance;
	}

	/**
	 * Starts the SDK: context and paths, then the online layer, the truck plugin when the engine
	 * init type asks for truck functions (bit 2), then the engine. The engine's outcome reaches the
	 * listener only (see CldEngine.init).
	 */
	public int init(Application app, ICldProgressListener listener) {
		CldSdkCxt.setApplication(app);
		CldSdkCxt.setAppContext(app);
		CldBaseParam baseParam = new CldBaseParam();
		baseParam.ctx = app;
		CldBase.init(baseParam);
		String appPath = CldNvBaseEnv.getAppPath();
		CldLog.setLogFileName(CldNvBaseEnv.getAppLogFilePath() + "/cldlog.txt");
		if (mOlsInitListener == null) {
			mOlsInitListener = new CldOlsInitListener();
			CldOlsBaseParam olsParam = new CldOlsBaseParam();
			olsParam.isSDKVerion = true;
			olsParam.apptype = APP_TYPE;
			olsParam.appid = APP_ID;
			olsParam.bussinessid = BUSSINESS_ID;
			olsParam.osType = OS_TYPE;
			olsParam.appname = app.getPackageName();
			olsParam.appver = CldPackage.getAppVersion();
			olsParam.appPath = appPath;
			olsParam.isTestVersion = CldNaviUtil.isTestVerson();
			olsParam.listener = mOlsInitListener;
			CldOlsBase.getInstance().initBaseEnv(olsParam);
			CldOlsServiceParam serviceParam = new CldOlsServiceParam();
			serviceParam.isTestVer = olsParam.isTestVersion;
			serviceParam.appPath = appPath;
			CldOlsBase.getInstance().initService(serviceParam);
		}
		if ((CldEngine.getInstance().enginInitType & 2) > 0) {
			new HyPlugin().init();
		}
		return CldEngine.getInstance().init(listener);
	}

	/** None is set: the app gives no properties. */
	public AppProperty getAppProperty() {
		return null;
	}

	public boolean isCallMeSDK() {
		return false;
	}
}
