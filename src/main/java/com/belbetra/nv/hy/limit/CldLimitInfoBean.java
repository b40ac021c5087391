/*
 * Plain holder for one restriction point: its source, position, covered road UIDs, an extra
 * Bundle, and arrays of restriction types and descriptions alongside a detail count.
 */
package com.belbetra.nv.hy.limit;

import android.os.Bundle;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

import java.util.ArrayList;

/**
 * 路线上的一个限行点
 */
public class CldLimitInfoBean {
	public CldLimitOrigin origin;
	// 距起点距离(米)
	public int disToStart;
	// 距车距离(米)
	public int disToCar;
	public HPWPoint mHPWPoint;
	public boolean impact;
	public ArrayList<HPRoadUID> uids;
	public Bundle data;
	public int numOfLimitDetail;
	// 限行类型, -1 为空
	public int[] limitType;
	public String[] limitDesc;
	// 对应驾车指引序号, -1 未对应
	public int reflectRdIndex = -1;
	public String roadName;
}
