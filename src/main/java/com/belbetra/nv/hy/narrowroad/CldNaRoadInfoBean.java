package com.belbetra.nv.hy.narrowroad;

import hmi.packages.HPDefine.HPWPoint;

/**
 * 窄路点
 */
public class CldNaRoadInfoBean {
	// 位置
	public HPWPoint mHPWPoint;
}
