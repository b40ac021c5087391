/*
 * A single instance, created on the first getInstance call, holds the dispatcher that
 * CldSearchMod.init installs. It also holds the cache and filter-menu switches that CldKSearchAPI
 * sets.
 */
package com.belbetra.ols.module.search;

/**
 * 搜索模块数据：请求分发器与开关
 */
public class CldDalKSearch {

	private static CldDalKSearch instance = null;

	/**
	 * Stays null until setDispatcher is called.
	 */
	private ICldSearchDispatcher mDispatcher;
	/**
	 * false until set. CldKSearchAPI.setUnUseCach stores the negation of its argument here.
	 */
	private boolean mSearchUseCach = false;
	private boolean mSearchNoFilterMenu = false;

	public static CldDalKSearch getInstance() {
		if (instance == null) {
			instance = new CldDalKSearch();
		}
		return instance;
	}

	private CldDalKSearch() {
	}

	public ICldSearchDispatcher getDispatcher() {
		return mDispatcher;
	}

	public void setDispatcher(ICldSearchDispatcher dispatcher) {
		mDispatcher = dispatcher;
	}

	public boolean isSearchUseCach() {
		return mSearchUseCach;
	}

	public void setSearchUseCach(boolean useCach) {
		mSearchUseCach = useCach;
	}

	public boolean isSearchNoFilterMenu() {
		return mSearchNoFilterMenu;
	}

	public void setSearchNoFilterMenu(boolean noFilterMenu) {
		mSearchNoFilterMenu = noFilterMenu;
	}

	/** Nothing turns correction off. */
	public boolean isSearchNoCorrect() {
		// Constant false; no setter exists for it.
		return false;
	}
}
