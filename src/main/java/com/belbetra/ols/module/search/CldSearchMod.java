/*
 * Registers a new CldSearchDispatcher in CldDalKSearch when init runs, and returns 0;
 * initOnlineData does nothing.
 */
package com.belbetra.ols.module.search;

import com.belbetra.ols.tools.model.CldOlsInitMod;

/**
 * 搜索模块初始化：安装请求分发器
 */
public class CldSearchMod extends CldOlsInitMod {

	@Override
	public int init(Object obj) {
		CldDalKSearch.getInstance().setDispatcher(new CldSearchDispatcher());
		return 0;
	}

	@Override
	public void initOnlineData(Object listener) {

	}
}
