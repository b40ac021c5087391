/*
 * Builds request parameter maps for account login, logout, device-location and boarding-point
 * queries, and sends them through CldOlsNetUtils, returning its CldKReturn unparsed to the caller.
 * Each request starts from getPubMap's shared protocol fields. Login fields are AES-encrypted one
 * by one with a key read from CldDalDevice. Open-platform calls use GET with no signing key, while
 * logout uses POST to a separate server with CldSapKDevice.key.
 */
package com.belbetra.ols.module.account;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.ols.tools.CldAescrpy;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

public class CldSapKAccount {
	
	// 加密方式 0:aes加密
	private static final int ENCRYPT = 0; 
	
	
	/**
	 * APIVER, RSFORMAT, RSCHARSET and UMSAVER are sent unchanged in every request through
	 * getPubMap.
	 */
	private static final int APIVER = 1;
	
	private static final int RSFORMAT = 1;
	
	private static final int RSCHARSET = 1;
	
	private static final int UMSAVER = 2;
	
	private static String key = "";
	
	private static Map<String, Object> getPubMap() {
		// A new map on each call lets every request add or overwrite fields without affecting the
		// others.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("appid", CldOlsEnv.getInstance().getAppid());//appid
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		return map;
	}
	
	/**
	 * 使用账号接口登录
	 * @param loginName(原始值)
	 * @param loginPwd(原始值)
	 * @param bussinessid
	 * @param pwdtype
	 * @param timestamp
	 * @param ip(原始值)
	 * @param duid
	 * @return
	 */
	public static CldKReturn login(String loginName, String loginPwd, int bussinessid,
			int pwdtype, long timestamp, String ip, long duid) {
		Map<String, Object> map = getPubMap();
		map.put("encrypt", ENCRYPT); //0:aes
		// Each credential is encrypted separately, and putStringToMap adds the result under its
		// field name.
		CldSapParser.putStringToMap(map, "loginname", CldAescrpy.encrypt(getEncryptKey(), loginName));
		CldSapParser.putStringToMap(map, "loginpwd", CldAescrpy.encrypt(getEncryptKey(), loginPwd));
		map.put("bussinessid", bussinessid);
		map.put("pwdtype", pwdtype);
		map.put("timestamp", timestamp);
		map.put("duid", duid);
		map.put("ak", CldOlsEnv.getInstance().getKey());
		// Overwrites the env-supplied appid that getPubMap put with a fixed value; loginByYQ does
		// the same.
		map.put("appid", 21);
		
		//添加ip参数
		CldSapParser.putStringToMap(map, "ip", CldAescrpy.encrypt(getEncryptKey(), ip));
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform()+ "account/loginuser", null);
	}
	
	/**
	 * 使用手机号/车辆识别码登录
	 * @param mobile(原始值)
	 * @param vin(原始值)
	 * @param bussinessid
	 * @return
	 */
	public static CldKReturn loginByYQ(String mobile, String vin, int bussinessid) {
		Map<String, Object> map = getPubMap();
		map.put("encrypt", ENCRYPT); //0:aes
		CldSapParser.putStringToMap(map, "mobile", CldAescrpy.encrypt(getEncryptKey(), mobile));
		CldSapParser.putStringToMap(map, "vin", CldAescrpy.encrypt(getEncryptKey(), vin));
		map.put("bussinessid", bussinessid);
		map.put("ak", CldOlsEnv.getInstance().getKey());
		map.put("appid", 21);
		
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform() + "account/loginbyyq", null);
	}
	
	/**
	 * 注销
	 * @param kuid
	 * @param session
	 * @return
	 */
	public static CldKReturn loginOut(long kuid, String session) {
		Map<String, Object> map = getPubMap();
		map.put("kuid", kuid);
		map.put("session", session);
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		
		// Unlike the other requests, kuid and session go unencrypted, no encrypt flag is added,
		// and the business id comes from CldOlsEnv.
		return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_logout_user.php", CldSapKDevice.key);
	}
	
	/**
	 * Read again on every call, so a key changed in CldDalDevice applies to the next encrypted
	 * field.
	 */
	private static String getEncryptKey() {
		return CldDalDevice.getInstance().getOpenDomainKAKey();
	}
	
	/**
	 * 获取位置数据
	 * @return
	 */
	public static CldKReturn getDeviceLocation (int[] deviceIds) {
		Map<String, Object> map = getPubMap();
		map.put("encrypt", ENCRYPT);
		map.put("ak", CldOlsEnv.getInstance().getKey());
		// Joins the ids with commas; for example, {3, 7} yields "3,7", and a null or empty array
		// yields "", giving "duid":[].
		StringBuilder deviceId = new StringBuilder();
		if(deviceIds != null) {
			for (int i = 0; i < deviceIds.length; i++) {
				deviceId.append(deviceIds[i]);
				if(i < deviceIds.length - 1) {
					deviceId.append(",");
				}
			}
		}
		// The JSON is assembled by string concatenation.
		map.put("obj", "{\"buf_data\":{\"duid\":["+deviceId.toString()+"]}}");
		
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform() + "cldkp/latestposreq", null);
	}
	
	/**
	 * 获取位置数据
	 * @return
	 */
	public static CldKReturn getDeviceLocationByTime (int[] deviceIds, int fromTime, int toTime) {
		Map<String, Object> map = getPubMap();
		map.put("encrypt", ENCRYPT);
		map.put("ak", CldOlsEnv.getInstance().getKey());
		// Emits one object per device, all sharing the same time range, with level 1, ct 0 and
		// type 2; for example, {5} with 100 and 200 gives
		// {"start":100,"end":200,"level":1,"ct":0,"duid":5,"type":2}.
		StringBuilder deviceId = new StringBuilder();
		if(deviceIds != null) {
			for (int i = 0; i < deviceIds.length; i++) {
				deviceId.append("{\"start\":");
				deviceId.append(fromTime);
				deviceId.append(",");
				deviceId.append("\"end\":");
				deviceId.append(toTime);
				deviceId.append(",");
				deviceId.append("\"level\":");
				deviceId.append(1);
				deviceId.append(",");
				deviceId.append("\"ct\":");
				deviceId.append(0);
				deviceId.append(",");
				deviceId.append("\"duid\":");
				deviceId.append(deviceIds[i]);
				deviceId.append(",");
				deviceId.append("\"type\":");
				deviceId.append(2);
				deviceId.append("}");
				if(i < deviceIds.length - 1) {
					deviceId.append(",");
				}
			}
		}
		map.put("obj", "{\"buf_data\":{\"data\":["+deviceId.toString()+"]}}");
		
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform() + "cldkp/batchpostrackreq", null);
	}
	
	/**
	 * 获取推荐上车点
	 * @return
	 */
	public static CldKReturn getAboardPoints (int lat, int lon, int locType) {
		Map<String, Object> map = getPubMap();
		map.put("encrypt", ENCRYPT);
		map.put("ak", CldOlsEnv.getInstance().getKey());
		// A nested map carries the point, with lon as x and lat as y, plus ct 0; it is added as
		// the single params field.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ct", 0);
		params.put("x", lon);
		params.put("y", lat);
		map.put("params", params);
		
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrOpenPlatform() + "navi/getsuggestaboard", null);
	}

}
