package com.belbetra.ols.module.position;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * Position module of the online layer.
 */
public class CldPositionMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {
	}
}
