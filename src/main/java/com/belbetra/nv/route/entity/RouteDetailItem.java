package com.belbetra.nv.route.entity;

import hmi.packages.HPGuidanceAPI.HPGDRDInfo;

/**
 * One road of the route detail list. equals is identity on purpose.
 */
public class RouteDetailItem {
	public HPGDRDInfo hpRdItem;
	// 在驾车指引中的序号
	public int orgRdIndex;
	public String roadName;
	// 路段长度(米)
	public int roadLen;
}
