package com.belbetra.navisdk;

import android.view.View;

import com.belbetra.mapapi.util.ReflectResource;

import hmi.packages.HPGuidanceAPI;

/**
 * 货车功能插件
 */
public abstract class AbsHyPlugin {

	/**
	 * 初始化
	 */
	public abstract void init();

	/**
	 * 请求刷新限行数据
	 */
	public abstract void requestLimitData();

	/**
	 * 更新导航界面的限行提示
	 * 
	 * @param gdInfo 诱导信息
	 * @param reflectResource 资源
	 * @param view 提示布局、图标、文字
	 */
	public abstract void updateLimitData(HPGuidanceAPI.HPGDInfo gdInfo, ReflectResource reflectResource, View... view);

	/**
	 * 处理路线限行数据
	 */
	public abstract void dealHyLimitData();
}
