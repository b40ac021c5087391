package com.belbetra.ols.module.pub;

import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;

/**
 * 公共服务接口
 */
public class CldKCommonAPI {

	private static CldKCommonAPI mInstance;

	// Empty until a version check has answered, never null.
	private CldVersionInfo mMapVerInfo = new CldVersionInfo();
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
	 * 获取区域限行信息, asynchronous.
	 */
	public void getDistLimitInfo(int districtId, ICldKGetDistLimitListener listener) {
		// server request: not implemented yet
	}

	/**
	 * 检查在线地图版本, asynchronous; the result is read with getMapVerInfo.
	 */
	public void checkOnlineMapVersion(ICldKCheckMapVerListener listener) {
		// server request: not implemented yet
	}

	public CldVersionInfo getMapVerInfo() {
		return mMapVerInfo;
	}

	/**
	 * 检查路况数据版本, synchronous; the result is read with getKrtiVersion.
	 */
	public void checkKrtiVersion() {
		// server request: not implemented yet
	}

	public String getKrtiVersion() {
		return mKrtiVersion;
	}

	/**
	 * 区域限行回调
	 */
	public interface ICldKGetDistLimitListener {

		void onGetLimitInfo(int errCode, CldLimitInfo limit);
	}

	/**
	 * 地图版本检查回调
	 */
	public interface ICldKCheckMapVerListener {

		void onGetVersionResult(int status);
	}
}
