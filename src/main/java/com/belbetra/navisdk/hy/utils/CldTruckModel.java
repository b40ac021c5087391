/*
 * Band indexes that classify a truck's length, height, width and weight. In each group 0 means out
 * of range and MAX is one past the last band. The height, width and weight groups each have a
 * static method that maps a measurement to its band using half-open ranges, with anything outside
 * every band returning 0. Length has constants only, with no mapping method in this class.
 */
package com.belbetra.navisdk.hy.utils;

public class CldTruckModel {
	/**
	 * 车辆长度异常检测索引
	 *
	 */
	public static final class TruckLenIndex {
		/**
		 * 异常数据
		 */
		public static final int Invalid = 0;
		/**
		 * Length bands run from 1 to 4, with TruckLen_MAX as 5.
		 */
		public static final int TruckLen_6 = 1;
		public static final int TruckLen_10 = 2;
		public static final int TruckLen_11_75 = 3;
		public static final int TruckLen_11_75_99 = 4;
		/**
		 * 无效
		 */
		public static final int TruckLen_MAX = 5;
	}
	/**
	 * 车辆高度异常检测索引
	 *
	 */
	public static final class TruckHtIndex {
		/**
		 * 异常数据
		 */
		public static final int Invalid = 0;
		/**
		 * 超出[1.5,2.4]米
		 */
		public static final int TruckHt_15_24 = 1;
		/**
		 * 超出[2.4,2.9]米
		 */
		public static final int TruckHt_24_29 = 2;
		/**
		 * 超出[2.9,3.4]米
		 */
		public static final int TruckHt_29_34 = 3;
		/**
		 * 超出[3.4,3.9]米
		 */
		public static final int TruckHt_34_39 = 4;
		/**
		 * 超出[3.9,4.4]米
		 */
		public static final int TruckHt_39_44 = 5;
		/**
		 * 超出[4.4,4.9]米
		 */
		public static final int TruckHt_44_49 = 6;
		/**
		 * 超出[4.9,9.9]米
		 */
		public static final int TruckHt_49_99 = 7;
		/**
		 * 无效
		 */
		public static final int TruckHt_MAX = 8;

		/**
		 * The height in metres is multiplied by 100 and truncated to whole centimetres, then
		 * matched against [low, high) bands. For example, 3.0 m gives 300, which falls in 290–339
		 * and returns TruckHt_29_34 (3). 2.399 m truncates to 239 and stays in band 1. Below 1.5
		 * m, or at 9.9 m and above, the result is 0.
		 */
		public static int getTruckHtIndex(double truckHt) {
            int index = 0;
            int truckHtInt=(int) (truckHt*100);
            if (truckHtInt>=150&&truckHtInt<240) {
                index=TruckHtIndex.TruckHt_15_24;
            } else if (truckHtInt>=240&&truckHtInt<290) {
                index=TruckHtIndex.TruckHt_24_29;
            } else if (truckHtInt>=290&&truckHtInt<340) {
                index=TruckHtIndex.TruckHt_29_34;
            } else if (truckHtInt>=340&&truckHtInt<390) {
                index=TruckHtIndex.TruckHt_34_39;
            } else if (truckHtInt>=390&&truckHtInt<440) {
                index=TruckHtIndex.TruckHt_39_44;
            } else if (truckHtInt>=440&&truckHtInt<490) {
                index=TruckHtIndex.TruckHt_44_49;
            } else if (truckHtInt>=490&&truckHtInt<990) {
                index=TruckHtIndex.TruckHt_49_99;
            } else {
                index=0;
            }
            return index;
        }
	}
	/**
	 * 车辆宽度异常检测索引
	 *
	 */
	public static final class TruckWdIndex {
		/**
		 * 异常数据
		 */
		public static final int Invalid = 0;
		/**
		 * 超出[0,2],单位：米
		 */
		public static final int TruckWd_00_20 = 1;
		/**
		 * 超出[2,2.5],单位：米
		 */
		public static final int TruckWd_20_25 = 2;
		/**
		 * 超出[2.5,3],单位：米
		 */
		public static final int TruckWd_25_30 = 3;
		/**
		 * 无效
		 */
		public static final int TruckWd_MAX = 4;
		public static int getTruckWdIndex(double truckWd) {
			int index = 0;
			// Uses the same centimetre truncation as height. 2.5 m gives 250 and returns
			// TruckWd_25_30 (3), and 3.0 m or more returns 0. Because the cast truncates toward
			// zero, a value slightly below 0 such as -0.005 becomes 0 and still lands in band 1.
			int truckWdInt=(int) (truckWd*100);
			if (truckWdInt>=0&&truckWdInt<200) {
				index=TruckWdIndex.TruckWd_00_20;
			} else if (truckWdInt>=200&&truckWdInt<250) {
				index=TruckWdIndex.TruckWd_20_25;
			} else if (truckWdInt>=250&&truckWdInt<300) {
				index=TruckWdIndex.TruckWd_25_30;
			} else {
				index=0;
			}
			return index;
		}
	}
	/**
	 * 车辆重量异常检测索引
	 */
	public static final class TruckWtIndex {
		/**
		 * 异常数据
		 */
		public static final int Invalid = 0;
		/**
		 * 超出[0,1.8]，单位：吨
		 */
		public static final int TruckWt_0_1_8 = 1;
		/**
		 * 超出[1.8,5]，单位：吨
		 */
		public static final int TruckWt_1_8_5 = 2;
		/**
		 * 超出[5,10]，单位：吨
		 */
		public static final int TruckWt_5_10 = 3;
		/**
		 * 超出[10,15]，单位：吨
		 */
		public static final int TruckWt_10_15 = 4;
		/**
		 * 超出[15,20]，单位：吨
		 */
		public static final int TruckWt_15_20 = 5;
		/**
		 * 超出[20,30]，单位：吨
		 */
		public static final int TruckWt_20_30 = 6;
		/**
		 * 超出[30,40]，单位：吨
		 */
		public static final int TruckWt_30_40 = 7;
		/**
		 * 超出[40,50]，单位：吨
		 */
		public static final int TruckWt_40_50 = 8;
		/***
		 * 超出[50,60]，单位：吨
		 */
		public static final int TruckWt_50_60 = 9;
		/**
		 * 超出[60,70]，单位：吨
		 */
		public static final int TruckWt_60_70 = 10;
		/**
		 * 超出[70,80]，单位：吨
		 */
		public static final int TruckWt_70_80 = 11;
		/**
		 * 超出[80,90]，单位：吨
		 */
		public static final int TruckWt_80_90 = 12;
		/**
		 * 超出[90,100]，单位：吨
		 */
		public static final int TruckWt_90_100 = 13;
		/**
		 * 超出[100,110]，单位：吨
		 */
		public static final int TruckWt_100_110 = 14;
		/**
		 * 超出[110,120]，单位：吨
		 */
		public static final int TruckWt_110_120 = 15;
        /**
         * 无效
         */
        public static final int TruckWt_MAX = 16;

        /**
         * The weight arrives as an int in tonnes, per the constant comments, and is compared
         * against double bounds. Values 0 and 1 therefore give band 1, and 2 gives band 2, since
         * 1.8 ≤ 2 < 5. For example, 45 returns TruckWt_40_50 (8).
         */
        public static int getTruckWtIndex(int dTruckWt) {
            int index = 0;
            if (dTruckWt >= 0 && dTruckWt < 1.8) {
                index = TruckWtIndex.TruckWt_0_1_8;
            } else if (dTruckWt >= 1.8 && dTruckWt < 5) {
                index = TruckWtIndex.TruckWt_1_8_5;
            } else if (dTruckWt >= 5 && dTruckWt < 10) {
                index = TruckWtIndex.TruckWt_5_10;
            } else if (dTruckWt >= 10 && dTruckWt < 15) {
                index = TruckWtIndex.TruckWt_10_15;
            } else if (dTruckWt >= 15 && dTruckWt < 20) {
                index = TruckWtIndex.TruckWt_15_20;
            } else if (dTruckWt >= 20 && dTruckWt < 30) {
                index = TruckWtIndex.TruckWt_20_30;
            } else if (dTruckWt >= 30 && dTruckWt < 40) {
                index = TruckWtIndex.TruckWt_30_40;
            } else if (dTruckWt >= 40 && dTruckWt < 50) {
                index = TruckWtIndex.TruckWt_40_50;
            } else if (dTruckWt >= 50 && dTruckWt < 60) {
                index = TruckWtIndex.TruckWt_50_60;
            } else if (dTruckWt >= 60 && dTruckWt < 70) {
                index = TruckWtIndex.TruckWt_60_70;
            } else if (dTruckWt >= 70 && dTruckWt < 80) {
                index = TruckWtIndex.TruckWt_70_80;
            } else if (dTruckWt >= 80 && dTruckWt < 90) {
                index = TruckWtIndex.TruckWt_80_90;
            } else if (dTruckWt >= 90 && dTruckWt < 100) {
                index = TruckWtIndex.TruckWt_90_100;
            } else if (dTruckWt >= 100 && dTruckWt < 110) {
                index = TruckWtIndex.TruckWt_100_110;
            } else if (dTruckWt >= 110 && dTruckWt < 120) {
                index = TruckWtIndex.TruckWt_110_120;
            } else {
                // Negative weights and anything from 120 tonnes up fall through to 0, the Invalid
                // index.
                index = 0;

            }
            return index;
        }

    }

}
