/*
 * Plain holder pairing a district id with its restriction text.
 */
package com.belbetra.nv.hy.limit;

/**
 * 区域限行信息
 */
public class CldDistrictLimitInfoBean {
	public String disLimitInfo;
	public int disTrictId;
}
