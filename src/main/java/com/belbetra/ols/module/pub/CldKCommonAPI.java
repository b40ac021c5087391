/*
 * Public-service queries: district restrictions, the online map version and the traffic-data
 * version. Every request starts from getVerMap's app type, program version and map version, is
 * built with CldOlsNetUtils against the public server, and passes its errors to
 * CldOlsErrManager.handleErr. The restriction query only reports to its listener. The two version
 * checks also store what they learn in this singleton, read back with getMapVerInfo and
 * getKrtiVersion. The map check runs asynchronously, while the traffic check blocks the caller.
 */
package com.belbetra.ols.module.pub;

import com.android.volley.VolleyError;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.ols.module.pub.parse.ProtDistLimit;
import com.belbetra.ols.module.pub.parse.ProtKrtiVer;
import com.belbetra.ols.module.pub.parse.ProtMapVer;
import com.belbetra.ols.tools.base.CldSapParser;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.net.CldOlsNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共服务接口
 */
public class CldKCommonAPI {

	private static CldKCommonAPI mInstance;

	// Empty until a version check has answered, never null.
	private CldVersionInfo mMapVerInfo = new CldVersionInfo();
	/**
	 * null until checkKrtiVersion gets a successful answer; a failed check keeps the last value.
	 */
	private String mKrtiVersion;

	private CldKCommonAPI() {
	}

	public static synchronized CldKCommonAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKCommonAPI();
		}
		return mInstance;
	}

	/**
	 * 获取区域限行信息, asynchronous; limit is null when the district has none.
	 */
	public void getDistLimitInfo(int districtId, final ICldKGetDistLimitListener listener) {
		Map<String, Object> map = getVerMap();
		map.put("districtid", districtId);
		final CldKReturn request = CldOlsNetUtils.getGetParms(map,
				CldDalKConfig.getNaviSvrPub() + "kpub/getdistlimit", null);
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.get(request.url, ProtDistLimit.class, new ICldResponse<ProtDistLimit>() {

			@Override
			public void onResponse(ProtDistLimit response) {
				CldSapParser.parseAnswer(response, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					// data goes out only when errCode is 0, and even then it is null for a
					// district without restrictions.
					listener.onGetLimitInfo(errRes.errCode, errRes.errCode == 0 ? response.data : null);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					// A transport failure always gives a null limit.
					listener.onGetLimitInfo(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 检查在线地图版本, asynchronous; the result is read with getMapVerInfo.
	 */
	public void checkOnlineMapVersion(final ICldKCheckMapVerListener listener) {
		final CldKReturn request = CldOlsNetUtils.getGetParms(getVerMap(),
				CldDalKConfig.getNaviSvrPub() + "kpub/getmapver", null);
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.get(request.url, ProtMapVer.class, new ICldResponse<ProtMapVer>() {

			@Override
			public void onResponse(ProtMapVer response) {
				CldSapParser.parseAnswer(response, errRes);
				// Only a successful answer that carries data replaces the stored info, so a
				// failure keeps the previous version or the empty default.
				if (errRes.errCode == 0 && response.data != null) {
					mMapVerInfo = response.data;
				}
				// Stored before the error report and the listener call, so a listener that reads
				// getMapVerInfo sees the new value.
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					listener.onGetVersionResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				if (listener != null) {
					listener.onGetVersionResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	public CldVersionInfo getMapVerInfo() {
		return mMapVerInfo;
	}

	/**
	 * 检查路况数据版本, synchronous; the result is read with getKrtiVersion.
	 */
	public void checkKrtiVersion() {
		CldKReturn request = CldOlsNetUtils.getGetParms(getVerMap(), CldDalKConfig.getNaviSvrPub()
				+ "kpub/getkrtiver", null);
		CldKReturn errRes = new CldKReturn();
		// Blocks the calling thread until the answer is parsed.
		ProtKrtiVer response = CldSapParser.parseJson(CldHttpClient.post(request.url, null), ProtKrtiVer.class,
				errRes);
		// Checks the answer's own error object rather than errRes; an answer without one leaves
		// mKrtiVersion unchanged.
		if (response != null && response.getErrorcode() != null && response.getErrorcode().code == 0) {
			mKrtiVersion = response.ver;
		}
		CldOlsErrManager.handleErr(request, errRes);
	}

	/**
	 * A new map per call, so a caller can add fields such as districtid.
	 */
	private static Map<String, Object> getVerMap() {
		CldOlsEnv env = CldOlsEnv.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptype", env.getApptype());
		map.put("prover", env.getProver());
		map.put("mapver", env.getMapver());
		return map;
	}

	public String getKrtiVersion() {
		return mKrtiVersion;
	}

	/**
	 * 区域限行回调
	 */
	public interface ICldKGetDistLimitListener {

		/**
		 * errCode 0 comes with a limit that may be null; any other code comes with null.
		 */
		void onGetLimitInfo(int errCode, CldLimitInfo limit);
	}

	/**
	 * 地图版本检查回调
	 */
	public interface ICldKCheckMapVerListener {

		/**
		 * status is the errCode of the check; the version itself is read with getMapVerInfo.
		 */
		void onGetVersionResult(int status);
	}
}
