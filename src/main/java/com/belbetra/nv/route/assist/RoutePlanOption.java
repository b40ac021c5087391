package com.belbetra.nv.route.assist;

/**
 * 路径规划选项
 • OP_RECOVER 恢复上次路线
 • OP_REQUEST_TMC  当前路线需要请求tmc
 • OP_MULT 多路径
 • OP_AVOID_TMC 避拥堵计算
 */
public class RoutePlanOption {
	/**
	 * Options are bit flags combined with OR; OP_AVOID_TMC (0x30) also contains the OP_REQUEST_TMC
	 * bit 0x20.
	 */
	public static final int OP_NONE                 = 0x0000;
	/**
	 * 恢复上次路线
	 */
	public static final int OP_RECOVER              = 0x0001;
	/**
	 * 当前路线需要请求tmc
	 */
	public static final int OP_REQUEST_TMC          = 0x0020;
	/**
	 * 多路径
	 */
	public static final int OP_MULT                 = 0x0008;
	/**
	 * 避拥堵计算
	 */
	public static final int OP_AVOID_TMC            = 0x0030;

	public static final int OP_SINGLE               = OP_NONE;
}
