/*
 * Picks the drawable resource name for a limit type code, and splits a limit's first description
 * string at a "||" separator into two trimmed parts.
 */
package com.belbetra.navisdk.hy.utils;

import com.belbetra.nv.hy.limit.CldLimitInfoBean;

public class CldLimitUtils {
	/** 不同限行类型的图标文件名 */
	public static class LimitIcon {
		/**
		 * Height and width share one resource name, and all-day and traffic-rule share another, so
		 * those types show the same icon.
		 */
		public static final String LIMIT_ROUTE_HIGHT = "limit_height_width";
		public static final String LIMIT_ROUTE_WEIGHT = "limit_route_weight";
		public static final String LIMIT_ROUTE_WIDTH = "limit_height_width";
		public static final String LIMIT_ROUTE_TIME = "limit_route_time";
		public static final String LIMIT_ROUTE_ALL_DAY = "limit_traffic_all_day";
		public static final String LIMIT_ROUTE_TRAFFIC_RULE = "limit_traffic_all_day";
	}
	
	/** 红绿灯路口限行开关 */
	public static final String SHOW_TRAFFIC_LIGHT_LIMIT = "show_limit_on_trafficLight";

	/**
	 * 获取限行类型匹配的显示图片资源名
	 * @param limitType
	 * @return
	 */
	public static String getLimitIcon(int limitType) {
		String id = "";
		// Codes 0 and 2 map to height, 1 to weight, 5 to time, 4, 7, 8 and 10 to traffic rule, and
		// 3 and 11 to all day. Any other code, including the -1 drawLimit passes for a missing
		// type, returns the initial value.
		switch (limitType) {
		case 0:
		case 2:
			id = LimitIcon.LIMIT_ROUTE_HIGHT;
			break;

		case 1:
			id = LimitIcon.LIMIT_ROUTE_WEIGHT;
			break;

		case 5:
			id = LimitIcon.LIMIT_ROUTE_TIME;
			break;
		case 4:
		case 7:
		case 8:
		case 10:
			id = LimitIcon.LIMIT_ROUTE_TRAFFIC_RULE;
			break;
		case 3:
		case 11:
			id = LimitIcon.LIMIT_ROUTE_ALL_DAY;
			break;
		default:
			break;
		}
		return id;
	}
	
	/**
	 * 将描述信息分离出来
	 * @param limitItem
	 * @return
	 */
	public static String[] parseDesc(CldLimitInfoBean limitItem) {
		String[] strDesc = null;
		// A null limitDesc gives a one-element array. A non-null array whose first element is null
		// returns null.
		if(limitItem.limitDesc == null){
			strDesc = new String[]{""};
		}else if(null != limitItem.limitDesc[0]){
			String src = limitItem.limitDesc[0];
			// Splits at the first "||", putting the text after it at index 0 and the text before
			// it at index 1, both trimmed. For example, "A || B" gives ["B", "A"]. Without a
			// separator, the untrimmed string is returned alone.
			int index = src.indexOf("||");
			if(-1 != index) {
				strDesc = new String[2];
				strDesc[0] = src.substring(index+2).trim();
				strDesc[1] = src.substring(0, index).trim();
			}else{
				strDesc = new String[1];
				strDesc[0] = src;
			}
		}
		return strDesc;
	}
	
}
