// Stand-in for the native app-utility library (JNI): project, version and channel info, the
// sp code and the day/night map display mode.
package com.belbetra.apputils.jni;

public class CldAppUtilJni {

	/** At least 12 characters: the first 12 go into the online app version. */
	public static String getProjectInfo() {
		return "CLDNVSDK0228";
	}

	public static String getMapVersion() {
		return "NVM1000250600001";
	}

	public static int getIntVersion() {
		return 228;
	}

	public static int getChannelNo() {
		return 0;
	}

	public static int getSpCode() {
		return 0;
	}

	/** 1 = day, 2 = night, from the local hour (06:00-18:59 is day). */
	public static int getMapDisplayMode(int year, int month, int dayOfWeek, int day, int hour, int minute,
			int second, int x, int y) {
		return hour >= 6 && hour < 19 ? 1 : 2;
	}
}
