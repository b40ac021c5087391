/*
 * Holds process-wide static SDK context: application and context references, flags, intent data
 * and the data directory path. getAppPath resolves that path and caches it. It tries a path saved
 * in CldSetting, then a storage location that holds the symbol resource, then a fallback under the
 * first storage card, and saves what it finds back to settings. The log and parameter paths are
 * built on getAppPath, so they share its result and its null case. setNavioneDir only affects
 * lookups made while no path is cached.
 */
package com.belbetra.mapapi.frame;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.log.CldLog;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;
import java.util.List;

public class CldSdkCxt {
	
	private static Application application;
	private static Context mAppCtx = null;
	private static String mAppPath = null;
	private final static String PARAMS_DIR = "NaviParamsFile";
	private static String NAVIONE_DIR = "NaviOne.SDK";
	private static String mNaviOneIntent = null;
	private static boolean bHasNewMapVer = false;
	public static final String COMMON_RES = "symbol.ndz";
	private static final String PKEY_NAVIONE_PATH = "navione_path";
	private static int mSpCode = -1;

	private static final String NAVIAPK_NAME = "NaviOneSDK.apk";

	public static Context getAppContext() {
		return mAppCtx;
	}
	
	public static void setAppContext(Context ctx) {
		mAppCtx = ctx;
	}
	
	/**
	 * Once a path is cached, later calls return it even if setNavioneDir is called afterwards.
	 */
	public static String getAppPath() {
		if (mAppPath != null)
			return mAppPath;
		mAppPath = readNaviOnePath();
		if (TextUtils.isEmpty(mAppPath)) {
			CldPhoneStorage ps = CldPhoneStorage.getInstance();
			mAppPath = ps.getDesignationPath(NAVIONE_DIR, COMMON_RES);
		    Log.i("CldNaviCtx", "mNaviOnePath: " + mAppPath);
			if (!TextUtils.isEmpty(mAppPath)) {
				// 4.4
				if (Build.VERSION.SDK_INT >= 19) {
					String builtin = ps.getStorageCardPaths().get(0);
					String pkgPath = CldPackage.getPackageName();
					CldLog.d("builtin: " + builtin + ", pkgName: " + pkgPath);
					// 其它路径
					
					if (!mAppPath.contains(builtin) && !mAppPath.contains(pkgPath)) {
						mAppPath = null;
					}
				}
				
			}
			if (TextUtils.isEmpty(mAppPath)) {

				List<String> storagePaths = ps.getStorageCardPaths();
				if( storagePaths != null && storagePaths.size() > 0) {
					// The fallback is the first storage card plus the directory name, for example
					// "<card>/NaviOne.SDK", and it is not checked for existence.
					mAppPath = getNaviOnePath(storagePaths.get(0));
				}
			}
		}
		
		// A non-empty result is saved so that readNaviOnePath finds it on a later start. A null
		// result leaves the cache unset, so the next call resolves again.
		setAppPath(mAppPath);
		return mAppPath;
	}
	
	/**
	 * Returns the saved path only if the symbol resource still exists under it; an exception while
	 * reading is printed and yields null.
	 */
	public static String readNaviOnePath() {
		String path = null;
		try {
			path = CldSetting.getString(PKEY_NAVIONE_PATH, null);
			if (path != null) {
				File file = new File(path + "/" + COMMON_RES);
				if (!file.exists()) {
					path = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	public static void setAppPath(String path) {
		mAppPath = path;
		if (!TextUtils.isEmpty(path)) {
			CldSetting.put(PKEY_NAVIONE_PATH, path);
		}
	}
	
	public static String getNaviOnePath(String path) {

		return path + "/" + NAVIONE_DIR;
	}
	
	public static String getAppLogFilePath() {
		String path = getAppPath();
		if (TextUtils.isEmpty(path))
			return null;
		// The log directory is created on demand here, whereas getAppParamFilePath only builds its
		// path string.
		path = path + "/" + "log";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	public static String getAppParamFilePath() {
		String path = getAppPath();
		if (TextUtils.isEmpty(path))
			return null;
		path = path + "/" + PARAMS_DIR;
		return path;
	}
	
	public static int getSpCode() {
		// A negative value means the code has not been fetched yet. The native value is then read
		// and cached, but a negative native result would be fetched again on every call.
		if (mSpCode < 0) {
			mSpCode =  CldAppUtilJni.getSpCode();
		}
		return mSpCode;
	}
	
	public static void setNewMapVer(boolean bFlag) {
		bHasNewMapVer = bFlag;
	}
	public static boolean hasNewMapVer() {
		return bHasNewMapVer;
	}
	
	public static void setAppIntentData(String data) {
		mNaviOneIntent = data;
	}
	
	public static String getAppIntentData() {
		return mNaviOneIntent;
	}

	public static String getNaviApkFileName() {
		return NAVIAPK_NAME;
	}

	public static Application getApplication() {
		return application;
	}

	public static void setApplication(Application application) {
		CldSdkCxt.application = application;
	}

	public static void setNavioneDir(String dir) {
		
		// The suffix is appended to a fixed prefix; for example, "abc" gives "NaviOne.SDK.abc",
		// and a second call replaces the suffix instead of stacking it.
		NAVIONE_DIR = "NaviOne.SDK."+dir;
	}
	
	public static String getNavioneDir() {
		
		return NAVIONE_DIR;
	}
	/**
	 * 
	 * <p>描述: 获取包名
	 */
	public static String getPkName() {
		// Returns null until a context has been set through setAppContext.
		return getAppContext() != null ? getAppContext()
				.getPackageName() : null;
	}
}
