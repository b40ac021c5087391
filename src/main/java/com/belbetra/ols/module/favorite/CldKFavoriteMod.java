package com.belbetra.ols.module.favorite;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * Favorites module of the online layer.
 */
public class CldKFavoriteMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {
	}
}
