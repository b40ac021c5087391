package com.belbetra.ols.tools.model;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered online modules' init and online-data steps in registration order.
 */
public class CldOlsInitManager {

	private static CldOlsInitManager mInstance;

	private final List<CldOlsInitMod> mMods = new ArrayList<CldOlsInitMod>();

	public static synchronized CldOlsInitManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldOlsInitManager();
		}
		return mInstance;
	}

	private CldOlsInitManager() {
	}

	/**
	 * One module per class: a module registered again replaces the earlier one in its place.
	 */
	public synchronized void regist(CldOlsInitMod mod) {
		if (mod == null) {
			return;
		}
		for (int i = 0; i < mMods.size(); i++) {
			if (mMods.get(i).getClass() == mod.getClass()) {
				mMods.set(i, mod);
				return;
			}
		}
		mMods.add(mod);
	}

	public void init() {
		for (CldOlsInitMod mod : snapshot()) {
			Object param = mod.mInterface != null ? mod.mInterface.getInitParams() : null;
			int ret = mod.init(param);
			if (ret != 0) {
				CldLog.e("ols", mod.getClass().getSimpleName() + " init:" + ret);
			}
		}
	}

	/**
	 * Each module gets the init listener (CldOlsBaseParam.listener) of its init parameters.
	 */
	public void initOnlineData() {
		for (CldOlsInitMod mod : snapshot()) {
			mod.initOnlineData(getListener(mod));
		}
	}

	private static Object getListener(CldOlsInitMod mod) {
		Object param = mod.mInterface != null ? mod.mInterface.getInitParams() : null;
		if (param instanceof CldOlsBaseParam) {
			return ((CldOlsBaseParam) param).listener;
		}
		return null;
	}

	private synchronized List<CldOlsInitMod> snapshot() {
		return new ArrayList<CldOlsInitMod>(mMods);
	}
}
