package com.belbetra.nv.hy.company;

/**
 * 企业沿途预警点
 */
public class CldEnterpriseWarning {
	public int cellid;
	public String corpid;
	public String roadName;
	public int uid;
	// 播报内容
	public String voiceContent;
	public long x;
	public long y;
	// 距路线起点距离(米)
	public int distance;
}
