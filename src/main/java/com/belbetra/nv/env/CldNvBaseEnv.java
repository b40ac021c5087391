package com.belbetra.nv.env;

import android.content.Context;

import com.belbetra.file.CldDirectory;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.utils.CldPackage;

import hmi.packages.HPAppEnv;
import hmi.packages.HPSysEnv;

/**
 * The SDK's environment: context, data paths and the engine's system env.
 */
public class CldNvBaseEnv {
	private static final String DOWNLOAD_DIR = "download";

	public static Context getAppContext() {
		return CldSdkCxt.getAppContext();
	}

	public static HPSysEnv getHpSysEnv() {
		return HPAppEnv.getSysEnv();
	}

	public static String getAppPath() {
		return CldSdkCxt.getAppPath();
	}

	public static String getAppLogFilePath() {
		return CldSdkCxt.getAppLogFilePath();
	}

	public static String getUserParamFilePath() {
		return CldSdkCxt.getAppParamFilePath();
	}

	/** <app path>/download, created when missing. */
	public static String getAppDownloadFilePath() {
		String path = getAppPath() + "/" + DOWNLOAD_DIR;
		CldDirectory.makeDir(path);
		return path;
	}

	public static String getAppVersion() {
		return CldPackage.getAppVersion();
	}

	/** 2 is the freight (HY) project type; nothing sets one, so it is 0. */
	public static int getProjectType() {
		return 0;
	}

	public static boolean isEMode() {
		return false;
	}
}
