/*
 * Plain data classes of the freight service: the restriction query parameters sent by
 * CldKDeliveryAPI.getRouteCorpLimitData, the restriction and warning entries parsed from its
 * answer, and the route plan result built by requestCorpRoutePlan.
 */
package com.belbetra.ols.module.delivery;

/**
 * 货运服务的请求与应答参数
 */
public class CldSapKDeliveryParam {

	/**
	 * 路线企业限行请求参数
	 */
	public static class CldDeliCorpLimitRouteParm {
		// 当前运单企业id
		public String curTaskCorpId;
		/**
		 * Sent unchanged as req.
		 */
		public int req;
		// 道路uid, 以"|"分隔
		public String uid;
		// 车高(0.1米)
		public int tht;
		// 轴重
		public int tad;
		// 车宽(0.1米)
		public int twh;
		// 车重
		public int twt;
		// 车型
		public int tvt;
	}

	/**
	 * 企业限行
	 */
	public static class CldDeliCorpLimit {
		public int cellid;
		public int uid;
		public String roadName;
		public String voiceContent;
		public float limitHeight;
		public float limitLong;
		public float limitWidth;
		public float limitWeight;
		public int limitType;
		public int prohibitType;
		public int x;
		public int y;
	}

	/**
	 * 企业沿途预警
	 */
	public static class CldDeliCorpWarning {
		public int cellid;
		public String corpid;
		public String roadName;
		public int uid;
		public String voiceContent;
		public long x;
		public long y;
	}

	/**
	 * 企业路线信息
	 */
	public static class CldCorpRouteInfo {
		public long routeid;
		public long naviid;
	}

	/**
	 * 企业路线规划结果
	 */
	public static class CldDeliCorpRoutePlanResult {
		/**
		 * 0 on success; only then are rpData, isRoute and routeInfo filled.
		 */
		public int errCode;
		// 路线数据包
		public byte[] rpData;
		// 1 企业路线
		public int isRoute;
		/**
		 * null whenever errCode is not 0.
		 */
		public CldCorpRouteInfo routeInfo;
	}
}
