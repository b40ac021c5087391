/*
 * Holds the parameters sent with online-service requests in one lazily created instance, mostly
 * filled by CldOlsEnvMod.init. The setters for app type, business id, app id, program version,
 * version code and app path also write their value to CldSetting; the other setters change memory
 * only. Device identity getters wrap CldPhoneManager and CldPhoneNet, log the error and fall back
 * to the string "empty" when a call throws; getDeviceCode and getGuid combine these results. The
 * test-version flag decides whether prover.cfg and keyconfig.ini under appPath can override the
 * program version and the request key.
 */
package com.belbetra.ols.env.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belbetra.base.CldBase;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.file.CldIniFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.setting.CldSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 类描述：在线接口基础环境变量设置
 */
public class CldOlsEnv {
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static CldOlsEnv instance;
	
	private ICldOlsBaseExtListener extListener;// 控件服务扩展监听器
	/**
	 * Default used until setPosDeviceType receives a positive value.
	 */
	private int posDeviceType = 300;// 定位类型
	private boolean isAkeyCallSame = true;// 加密帐户还是普通帐户 true是普通帐户
	
	private CldOlsEnv(){
	}
	
	public static CldOlsEnv getInstance(){
		if(instance == null){
			instance = new CldOlsEnv();
		}
		return instance;
	}
	
	private boolean isTestVersion = false;// 测试版true  非测试版false
	
	/**
	 * Cache for the first line of prover.cfg; it stays null until a test-version read returns a
	 * line.
	 */
	private String m_Prover = null;
	
	private int apptype = 1;// app应用类型
	
	private int bussinessid = 1;// 接口号
	
	private int appid = 9;// app类型号 公共导航
	
	private int osType = 1;// 操作系统类型
	
	private int module = 1;// 请求模块类型 默认搜索
	
	private String prover = "";// 程序版本号
	
	private String appver = "";// app版本号
	
	private String mapver = "";// 地图版本号
	
	private String appPath = "";// 业务相关的代码包 和地图版本的GDBDir同一个目录
	
	private String appName = "";// app渠道应用名称
	
	private int cid = 1;// 渠道号
	
	private int vercode = 1;//新版本号
	
	private boolean isAppUpdate = false;// app是否需要更新

	private boolean isSDKVersion = false;// 是否是SDK打包的代码

	private String key;// 请求服务器校验码
	
	private String customImei;// 业务层指定imei，优先级高于设备imei
	
	/**
	* @param isDev 是否是开发版
	* @param appPath 在线运行包目录
	**/
	public void init(boolean isDev,String appPath){
		this.appPath = appPath;
		this.isTestVersion = isDev;
		// A dev build with cldolsver.cfg present in appPath is switched to release; a non-dev
		// build is never switched to test here.
		if(isDev && CldFile.isExist(appPath+"/cldolsver.cfg")){// 如果SDCard有配置文件且要打开上线版本就是用上线版本
			CldLog.d("ols","open rel ver by config!service");
			this.isTestVersion = false;
		}
	}
	
	// 快车项目设置成车机应用模式
	public void setCarMode(){
		// Car mode sets appid 24, apptype 5, bussinessid 5 and osType 1; the first three are also
		// saved to CldSetting, osType is not.
		setAppid(24);
		setApptype(5);
		setBussinessid(5);
		setOsType(1);
	}
	
	// 设置成手机应用模式
	public void setIponeMode(){
		// Phone mode sets apptype 2, appid 12, bussinessid 4 and osType 2, with the same split
		// between saved and memory-only values as car mode.
		setApptype(2);
		setAppid(12);
		setBussinessid(4);
		setOsType(2);
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getApptype() {
		return apptype;
	}

	public void setApptype(int apptype) {
		this.apptype = apptype;
		CldSetting.put("apptype", apptype+"");
	}

	public int getBussinessid() {
		return bussinessid;
	}

	public void setBussinessid(int bussinessid) {
		this.bussinessid = bussinessid;
		CldSetting.put("bussinessid", bussinessid+"");
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
		CldSetting.put("appid", appid+"");
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}
	
	public String getProver() {
		String testProver = getTestProver();
		// A non-empty version from prover.cfg takes precedence over the value given to setProver.
		return TextUtils.isEmpty(testProver) ? prover : testProver;
	}
	
	protected String getTestProver() {
		// Once m_Prover is set, it is returned without checking the test flag or the file again.
		// An empty file gives a null line, so m_Prover stays null and the file is read again on
		// the next call. Read errors are swallowed, and the cached value, possibly null, is
		// returned.
		try {
			if(m_Prover != null) {
				return m_Prover;
			}
			if(getInstance().isTestVersion()){
				File file = new File(getInstance().getAppPath()+"/prover.cfg");
				if(file.exists()){
					try (BufferedReader bufReader = new BufferedReader(new FileReader(file))) {
						m_Prover = bufReader.readLine();
					}
				}
			}
		} catch (Exception e) {
		}
		return m_Prover;
	}

	public String getAppver() {
		return appver;
	}
	
	public String getMapver() {
		return mapver;
	}

	public void setProver(String prover) {
		this.prover = prover;
		CldSetting.put("prover", prover);
	}

	public int getVercode() {
		return vercode;
	}

	public void setVercode(int vercode) {
		this.vercode = vercode;
		CldSetting.put("ols_vercode",vercode);
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}
	
	public void setMapver(String mapver) {
		this.mapver = mapver;
	}
	
	public int getScreenW() {
		return CldPhoneManager.getScreenWidth();
	}
	
	public int getScreenH() {
		return CldPhoneManager.getScreenHeight();
	}
	
	public int getUimtype() {
		// Maps the SIM operator code to 4, 5 or 6 as labelled below; a missing, empty or unlisted
		// code, or an exception from the lookup, gives -1.
		int uimtype = -1;
		try{
			String operator = CldPhoneManager.getSimOperator();
			if(operator!=null&&operator.length()>0){
				if(operator.equals("46000")||operator.equals("46002")||operator.equals("46007")){
					uimtype = 4; //移动卡
				}else if(operator.equals("46003")){
					uimtype = 5; //电信卡
				}else if(operator.equals("46001")){
					uimtype = 6; //联通卡
				}
			}
		}catch(Exception e){
			CldLog.e("ols", "has no sim auth!");
		}
		return uimtype;
	}
	
	public String getWifiMac() {
		return CldPhoneNet.getMacAddress();
	}
	
	public String getBlueMac() {
		return CldPhoneNet.getBluetoothAddress();
	}
	
	public String getImei() {
		// A non-empty custom IMEI from the business layer replaces the device value, and the
		// device lookup is skipped.
		if(!TextUtils.isEmpty(customImei)){
			return customImei;
		}else{
		// Stays "empty" only when the lookup throws; a null from CldPhoneManager is returned as
		// null.
		String imei = "empty";
		try{
			imei = CldPhoneManager.getImei();
		}catch(Exception e){
			CldLog.e("ols","has no imei auth!");
		}
			return imei;
		}
	}
	
	public String getImsi() {
		String imsi = "empty";
		try{
			imsi = CldPhoneManager.getImsi();
		}catch(Exception e){
			CldLog.e("ols","has no imsi auth!");
		}
		return imsi;
	}
	
	public String getSN() {
		String sn = "empty";
		try{
			sn = CldPhoneManager.getSimSerialNumber();
		}catch(Exception e){
			CldLog.e("ols","has no sn auth!");
		}
		return sn;
	}
	
	public String getModel() {
		String model = "empty";
		try{
			model = CldPhoneManager.getPhoneModel();
		}catch(Exception e){
			CldLog.e("ols","has no model auth!");
		}
		return model;
	}
	
	public String getSDKVersion() {
		String sdkversion = "empty";
		try{
			sdkversion = CldPhoneManager.getSDKVersion();
		}catch(Exception e){
			CldLog.e("ols","has no sdk auth!");
		}
		return sdkversion;
	}
	
	public String getOSVersion() {
		String osversion = "empty";
		try{
			osversion = CldPhoneManager.getOSVersion();
		}catch(Exception e){
			CldLog.e("ols","has no os auth!");
		}
		return osversion;
	}
	
	public String getDeviceCode() {
		// Takes the first non-null of IMEI, Wi-Fi MAC, SIM serial and Bluetooth MAC; a lookup that
		// threw has already become "empty", which is not null and so ends the chain.
		String deviceCode = getImei();
		if (deviceCode == null){
			deviceCode = getWifiMac();
		}
		if (deviceCode == null){
			deviceCode = getSN();
		}
		if (deviceCode == null){
			deviceCode = getBlueMac();
		}
		return deviceCode;
	}

	// 客户端指定设备名字
	public String getDeviceName() {
		return getDeviceCode();
	}
	
	public Context getContext() {
		return CldBase.getAppContext();
	}
	
	public String getAppPath() {
		return appPath;
	}
	
	public void setAppPath(String appPath) {
		this.appPath = appPath;
		CldSetting.put("ols_appPath", appPath);
	}
	
	public boolean isTestVersion() {
		return isTestVersion;
	}
	
	public void setTestVersion(boolean isTestVersion) {
		this.isTestVersion = isTestVersion;
	}
	
	public int getVersionType() {
		// Returns 1 for a test version and 2 for release.
		return this.isTestVersion ? 1 : 2;
	}
	
	public String getGuid(long timeStamp){
		String imsi = getInstance().getImsi();
		String imei = getInstance().getImei();
		// TextUtils.isEmpty catches only null and "", so an "empty" fallback from a failed lookup
		// is hashed as is. Example: imsi null, imei "abc", timeStamp 1000 hashes
		// "SIMCARDIDabc1000".
		if(TextUtils.isEmpty(imsi)){
			imsi = "SIMCARDID";
		}
		if(TextUtils.isEmpty(imei)){
			imei = "IMEI";
		}
		return MD5Util.MD5(imsi+imei+timeStamp);
	}

	/**
	 * 获取app渠道号
	 * @return
	 */
	public int getCid() {
		return cid;
	}

	/**
	 * 设置app渠道号
	 * @param cid
	 */
	public void setCid(int cid) {
		this.cid = cid;
	}
	
	public boolean isAppUpdate() {
		return isAppUpdate;
	}
	
	public void setAppUpdate(boolean isAppUpdate) {
		this.isAppUpdate = isAppUpdate;
	}

	public String getKey() {
		return key;
	}

	public boolean isGpsValid(){
		// Returns false when no listener has been set.
		return (extListener!=null?extListener.isGpsValid():false);
	}

	public ICldOlsBaseExtListener getExtListener() {
		return extListener;
	}

	public void setExtListener(ICldOlsBaseExtListener extListener) {
		this.extListener = extListener;
	}


	/**
	 * @return the customImei
	 */
	public String getCustomImei() {
		return customImei;
	}

	/**
	 * @param customImei
	 *            the customImei to set
	 */
	public void setCustomImei(String customImei) {
		this.customImei = customImei;
	}
	
	/**
	 * @param key 请求服务器校验码
	 */
	public void initKey(String key) {
		// Sources in order: a non-empty argument is used and nothing else is read. Otherwise the
		// key comes from the app's manifest meta-data. In a test version only, a non-empty
		// config/key in keyconfig.ini under appPath then replaces the manifest key; an empty
		// config key leaves the manifest result in place.
		if(!TextUtils.isEmpty(key)){
			this.key = key;
		}else{
			Context mContext = CldBase.getAppContext();
			if (mContext != null) {
				ApplicationInfo appInfo;
				try {
					appInfo = mContext.getPackageManager()
							.getApplicationInfo(mContext.getPackageName(),
									PackageManager.GET_META_DATA);
					if (appInfo != null && appInfo.metaData != null) {
						this.key = appInfo.metaData
								.getString("com.belbetra.lbsapi.API_KEY");
						CldLog.d("ols", "key:" + this.key);
					} else {
						CldLog.w("ols", "The searchKey has not been set!!");
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			if(getInstance().isTestVersion()){
				File file = new File(getInstance().getAppPath() + "/keyconfig.ini");
				if(file.exists()){
					CldIniFile cldIniFile = new CldIniFile(file);
					String configKey = (String) cldIniFile.getValue("config", "key","");
					if(TextUtils.isEmpty(configKey)){
						CldLog.w("ols_search","config key is empty!");
						return ;
					}else{
						this.key = configKey;
						CldLog.w("ols_search","use config key!");
					}
				}
			}
		}
	}
	
	
	/**
	 * 设置定位类型(需要业务层拿到苹果授权码或高德授权码后赋值)
	 * @param posDeviceType 
	 */
	public void setPosDeviceType(int posDeviceType){
		// Zero or negative values are ignored and the previous type is kept (300 at start).
		if (posDeviceType>0) {
			this.posDeviceType = posDeviceType;
		}
	}
	
	/**
	 * 
	* @Title: getPosDeviceType 
	* @Description: 返回定位授权码（高德or苹果）
	* @return 
	 */
	public int getPosDeviceType(){
		return posDeviceType;
	}
	
	/**
	 * 设置加密帐户还是普通帐户
	 * @param isAkeyCallSame 
	 */
	public void setAkeyCallSame(boolean isAkeyCallSame){
		this.isAkeyCallSame = isAkeyCallSame;
	}
	
	/**
	 * 
	* @Title: isAkeyCallSame 
	* @Description: 加密帐户还是普通帐户 true是普通帐户
	* @return boolean  
	 */
	public boolean isAkeyCallSame(){
		return isAkeyCallSame;
	}
	
	/**
	 * @param isSDKVerion is SDK version
	 */
	public void setSDKVersion(boolean isSDKVerion) {
		isSDKVersion = isSDKVerion;
	}

	/**
	 * @return true is SDK version
	 */
	public boolean isSDKVersion() {
		return isSDKVersion;
	}
	
	/**
	 * 扩展监听器
	 */
	public interface ICldOlsBaseExtListener {

		public 	boolean isGpsValid();
	}
	
	/**
	 * 封装模块初始化
	 */
	public interface ICldOlsModuleInitListener {

		/**
		 * 模块初始化结果回调
		 */
		public void onInitReslut();
	}
	
	/**
	 * 版本更新监听
	 */
	public interface ICldOlsVerUpdateListener {
		/**
		 * 服务器升级的时候要对应的模块去更新
		 */
		public void onUpdateVer();
	}
	
	public interface ICldOlsBaseInitListener {

		/**
		 * 模块初始化回调
		 */
		public void onModuleInit();

		/**
		 * 配置更新回调
		 */
		public void onUpdateConfig();

		/**
		 * 获取到duid后的回调
		 */
		public void onInitDuid();
	}
	
}
