package com.belbetra.navisdk.utils;

/**
 * Number, distance and time formats for texts and voice.
 */
public class CldDataFromat {

	/** Metres to kilometres, rounded to the given number of decimals. */
	public static float m2Km(int meters, int decimals) {
		double scale = Math.pow(10, decimals);
		return (float) (Math.round(meters / 1000d * scale) / scale);
	}

	/** Drops a zero fraction: 12.0 gives "12", 12.3 gives "12.3". */
	public static String formateDigit(float value) {
		if (value == (long) value) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	/** "850米" under 1 km, "1.2公里" above. */
	public static String formateDis(int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		return formateDigit(m2Km(meters, 1)) + "公里";
	}

	/** Seconds as "1小时20分钟" or "20分钟"; empty for 0 or less. */
	public static String formateTimeStr(int seconds) {
		if (seconds <= 0) {
			return "";
		}
		int minutes = (seconds + 30) / 60;
		if (minutes < 1) {
			minutes = 1;
		}
		int hours = minutes / 60;
		minutes = minutes % 60;
		if (hours > 0) {
			return minutes > 0 ? hours + "小时" + minutes + "分钟" : hours + "小时";
		}
		return minutes + "分钟";
	}
}
