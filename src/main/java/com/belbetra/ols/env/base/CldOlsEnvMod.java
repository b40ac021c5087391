/*
 * Copies a CldOlsBaseParam into the CldOlsEnv singleton as the online module's initialization
 * step, returning 0, or -1 when given null. The order of steps matters: the test flag and app path
 * are set before the cldolsver.cfg check and before initKey, because initKey reads both to decide
 * whether keyconfig.ini applies.
 */
package com.belbetra.ols.env.base;

import android.text.TextUtils;

import com.belbetra.file.CldIniFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;

/**
 * 类描述：模块初始化
 */
public class CldOlsEnvMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		if(obj!=null){
			// Any other type throws ClassCastException, which is not caught here.
			CldOlsBaseParam baseParam = (CldOlsBaseParam) obj;
			// 初始化在线基础参数
			CldOlsEnv.getInstance().setSDKVersion(baseParam.isSDKVerion);
			CldOlsEnv.getInstance().setApptype(baseParam.apptype);
			CldOlsEnv.getInstance().setAppName(baseParam.appname);//使用客户端定义的应用程序名称
			CldOlsEnv.getInstance().setBussinessid(baseParam.bussinessid);
			CldOlsEnv.getInstance().setAppid(baseParam.appid);
			CldOlsEnv.getInstance().setOsType(baseParam.osType);
			CldOlsEnv.getInstance().setExtListener(baseParam.extListener);
			
			//appver如果调用层未传入，取应用版本
			String appver = baseParam.appver;
			// A null or empty appver falls back to the installed package version, which is then
			// stored as the program version.
			if(TextUtils.isEmpty(appver)){
				appver =CldPackage.getAppVersion();
			}
			CldOlsEnv.getInstance().setProver(appver);
					
			CldOlsEnv.getInstance().setAppPath(baseParam.appPath);//在线运行包目录
			CldSetting.put("ols_appPath", baseParam.appPath);
					
			CldOlsEnv.getInstance().setTestVersion(baseParam.isTestVersion);
			CldOlsEnv.getInstance().setCustomImei(baseParam.customImei);
			File file = new File(baseParam.appPath + "/cldolsver.cfg");
			// When cldolsver.cfg exists, its config ver value overrides baseParam.isTestVersion: 1
			// selects test and any other value selects release.
			if (file.exists()) {
				CldIniFile cfgFile = new CldIniFile(file);
				int isDev = (int) cfgFile.getKey("config", "ver", 0L, 10);
				if (isDev == 1) { // debug版本标志
					CldOlsEnv.getInstance().setTestVersion(true);
					CldLog.w("ols", "open deb ver by config!app");
				} else {
					CldOlsEnv.getInstance().setTestVersion(false);
					CldLog.w("ols", "open rel ver by config!app");
				}
			}
			
			CldOlsEnv.getInstance().setCid(baseParam.cid);
			CldOlsEnv.getInstance().setPosDeviceType(baseParam.posDeviceType);//定位设备类型
			CldOlsEnv.getInstance().setAkeyCallSame(baseParam.isAkeyCallAccountSame);
			
			// Turns on logcat, file and error-mode logging together when CldDalKConfig reports a
			// log build.
			if(CldDalKConfig.isOlsLogVer()){//在线模块LOG日志
				CldLog.setLogCat(true);
				CldLog.setLogFile(true);
				CldLog.setLogEMode(true);
				CldLog.e("ols", "open log mode!");
			}
			
			CldOlsEnv.getInstance().initKey(baseParam.key);		
		}else{
			CldLog.e("ols_mod", "env init failed!");
			return -1;
		}
		
		return 0;
	}
	
	@Override
	public void initOnlineData(Object listener) {

	}
}
