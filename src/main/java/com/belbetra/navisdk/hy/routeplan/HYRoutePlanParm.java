package com.belbetra.navisdk.hy.routeplan;

/**
 * 货车算路参数. Width, height and weight 0 mean 1.9 m, 2.4 m and 1.8 t.
 */
public class HYRoutePlanParm {
	// 宽(米)
	public float width = 0;
	// 高(米)
	public float height = 0;
	// 重(吨)
	public float weight = 0;
	// 轴数
	public int axleCount = 2;
	// 车型 1-4
	public int truckType = 1;
	// 3 按重量算路, 2 显示限重
	public int weightFlag = 0;
	// 是否忽略限行
	public boolean isIgnoreLimit = false;
}
