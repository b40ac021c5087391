package com.belbetra.ols.module.account;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * Account module of the online layer: registers the account callbacks for other modules.
 */
public class CldKAccountMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		CldKAccountAPI.getInstance().init();
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {
	}
}
