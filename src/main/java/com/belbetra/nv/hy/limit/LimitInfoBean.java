/*
 * Trimmed restriction data for outside callers: distance, types, road, descriptions.
 */
package com.belbetra.nv.hy.limit;

/**
 * 对外的限行信息
 */
public class LimitInfoBean {
	public int disToCar;
	public int[] limitType;
	public int numOfLimitType;
	public String roadName;
	public String[] limitDesc;
}
