package com.belbetra.nv.hy.limit;

/**
 * 限行来源
 */
public enum CldLimitOrigin {
	/** 引擎 */
	CLDENGIN,
	/** 企业 */
	ENTERPRISE
}
