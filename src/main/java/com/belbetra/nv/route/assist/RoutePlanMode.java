package com.belbetra.nv.route.assist;

/**
 * 路径规划类型
 */
public class RoutePlanMode {

	/**
	 * 推荐算路
	 */
	public static final int MOD_RECOMMEND = 0x01;
	/**
	 * 最少时间
	 */
	public static final int MOD_MIN_TIME = 0x02;
	/**
	 * 最短距离
	 */
	public static final int MOD_MIN_DIST = 0x08;
	/**
	 * 少走高速
	 */
	public static final int MOD_LESS_HIGHWAY = 0x10;
	/**
	 * 步行算路
	 */
	public static final int MOD_WALK = 0x20;
}
