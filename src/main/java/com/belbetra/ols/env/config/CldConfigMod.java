/*
 * Config module: init registers the base-param listener and fills the default domain table, and
 * initOnlineData then fetches the server config.
 */
package com.belbetra.ols.env.config;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * Config module of the online layer.
 */
public class CldConfigMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		// Any other argument skips the listener, but the default domains still load.
		if (obj instanceof CldOlsBaseParam) {
			CldBllKConfig.getInstance().setInitListener(((CldOlsBaseParam) obj).listener);
		}
		CldBllKConfig.getInstance().initDefConfig();
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {
		// A non-listener argument passes null, so the listener registered in init is used.
		CldBllKConfig.getInstance().updateCofig(listener instanceof CldOlsEnv.ICldOlsBaseInitListener
				? (CldOlsEnv.ICldOlsBaseInitListener) listener : null);
	}
}
