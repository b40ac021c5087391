/*
 * District restriction entry filled from the answer: the restriction text and its district id.
 */
package com.belbetra.ols.module.pub.bean;

/**
 * 区域限行信息
 */
public class CldLimitInfo {

	private String limitinfo;
	private int districtid;

	public String getLimitinfo() {
		return limitinfo;
	}

	public int getDistrictid() {
		return districtid;
	}
}
