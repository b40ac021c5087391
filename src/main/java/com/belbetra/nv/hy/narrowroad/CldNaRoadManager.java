package com.belbetra.nv.hy.narrowroad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 路线窄路管理
 */
public class CldNaRoadManager {

	private static CldNaRoadManager mInstance;

	private final List<CldNaRoadInfoBean> mNaRoadInfo = new CopyOnWriteArrayList<CldNaRoadInfoBean>();

	private CldNaRoadManager() {
	}

	public static synchronized CldNaRoadManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldNaRoadManager();
		}
		return mInstance;
	}

	/**
	 * Rebuilds the narrow roads of the new route. The engine gives no narrow-road data, so the
	 * list stays empty for now.
	 */
	public int dealHpLimitData() {
		mNaRoadInfo.clear();
		return 0;
	}

	public List<CldNaRoadInfoBean> getCldNaRoadInfo() {
		return mNaRoadInfo;
	}
}
