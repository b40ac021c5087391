package com.belbetra.nv.hy.check;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 货车检查点管理
 */
public class CldCheckManager {

	private static CldCheckManager mInstance;

	private final List<CldLimitCheckBean> mCheckInfo = new CopyOnWriteArrayList<CldLimitCheckBean>();

	private CldCheckManager() {
	}

	public static synchronized CldCheckManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldCheckManager();
		}
		return mInstance;
	}

	/**
	 * Rebuilds the checkpoints of the new route. The engine reports only their count, so the
	 * list of positions stays empty for now.
	 */
	public int dealCheckData() {
		mCheckInfo.clear();
		return 0;
	}

	public List<CldLimitCheckBean> getCldCheckInfo() {
		return mCheckInfo;
	}
}
