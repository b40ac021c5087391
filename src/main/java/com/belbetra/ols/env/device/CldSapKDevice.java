/*
 * Builds the device module's two requests to the KA server: device registration and the
 * server-time query. Both start from the common parameter map of getPubMap, add their own fields,
 * and turn the map into a CldKReturn with CldOlsNetUtils.getGetParms against the KA base address.
 * getSvrTime builds with the static key, which starts as an empty string until it is assigned.
 */
package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request side of the device module.
 */
public class CldSapKDevice {

	/** Signing key of requests to the KA server. */
	public static String key = "";

	/**
	 * A new map on every call, so each request adds its own fields without touching the other;
	 * apiver is fixed at 1.
	 */
	private static Map<String, Object> getPubMap() {
		CldOlsEnv env = CldOlsEnv.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", 1);
		map.put("appid", env.getAppid());
		map.put("apptype", env.getApptype());
		map.put("bussinessid", env.getBussinessid());
		map.put("ostype", env.getOsType());
		map.put("prover", env.getProver());
		map.put("cid", env.getCid());
		map.put("vertype", env.getVersionType());
		return map;
	}

	/**
	 * Registers the device by its identity; the answer carries duid, keys and server time.
	 */
	public static CldKReturn registDevice(long timestamp) {
		CldOlsEnv env = CldOlsEnv.getInstance();
		Map<String, Object> map = getPubMap();
		map.put("imei", env.getImei());
		map.put("imsi", env.getImsi());
		map.put("sn", env.getSN());
		map.put("mac", env.getWifiMac());
		map.put("bluemac", env.getBlueMac());
		map.put("model", env.getModel());
		map.put("sdkver", env.getSDKVersion());
		map.put("osver", env.getOSVersion());
		map.put("screenw", env.getScreenW());
		map.put("screenh", env.getScreenH());
		map.put("uimtype", env.getUimtype());
		map.put("devicecode", env.getDeviceCode());
		map.put("timestamp", timestamp);
		// guid is computed from the same timestamp that is sent above, so both fields describe one
		// moment.
		map.put("guid", env.getGuid(timestamp));
		// Third argument is null here, while getSvrTime passes key.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_reg_device.php", null);
	}

	public static CldKReturn getSvrTime(long duid) {
		Map<String, Object> map = getPubMap();
		map.put("duid", duid);
		// Built with the static key as the third argument, and duid from registration.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrKA() + "kaccount_get_svrtime.php", key);
	}
}
