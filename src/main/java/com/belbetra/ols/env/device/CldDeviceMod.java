package com.belbetra.ols.env.device;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * Device module of the online layer: registers the device and tells the init listener its duid.
 */
public class CldDeviceMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		if (obj instanceof CldOlsBaseParam) {
			CldBllKDevice.getInstance().setInitListener(((CldOlsBaseParam) obj).listener);
		}
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {
		CldBllKDevice.getInstance().initKey(listener instanceof CldOlsEnv.ICldOlsBaseInitListener
				? (CldOlsEnv.ICldOlsBaseInitListener) listener : null);
	}
}
