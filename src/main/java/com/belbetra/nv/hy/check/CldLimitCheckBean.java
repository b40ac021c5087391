package com.belbetra.nv.hy.check;

import hmi.packages.HPDefine.HPWPoint;

/**
 * 货车检查点
 */
public class CldLimitCheckBean {
	// 位置
	public HPWPoint mHPWPoint;
}
