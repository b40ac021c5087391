/*
 * Plain holder of the online layer's init values; CldConfigMod.init reads its listener so it
 * receives the config-loaded callback.
 */
package com.belbetra.ols.env.base.bean;

import com.belbetra.ols.env.base.CldOlsEnv;

/**
 * Parameters of the online layer's base init (CldOlsBase.initBaseEnv).
 */
public class CldOlsBaseParam {
	public boolean isSDKVerion;
	public int apptype;
	public String appname;
	public int bussinessid;
	public int appid;
	public int osType;
	public CldOlsEnv.ICldOlsBaseExtListener extListener;
	public String appver;
	public String appPath;
	public boolean isTestVersion;
	public String customImei;
	public int cid;
	public int posDeviceType;
	public boolean isAkeyCallAccountSame;
	public String key;
	/**
	 * Also told of a new config when updateCofig gets no listener of its own.
	 */
	public CldOlsEnv.ICldOlsBaseInitListener listener;
}
