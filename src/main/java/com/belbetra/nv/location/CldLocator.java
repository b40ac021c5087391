package com.belbetra.nv.location;

import android.location.Location;
import android.location.LocationManager;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

import java.util.Calendar;

/**
 * The navigation's current position: the last fix, or a custom (external/simulated) location.
 */
public class CldLocator {
	private static Location mLocation;
	private static Location mCustomLocation;

	public static class GPSInfo {
		/** km/h */
		public double dSpeed;
		public HPDefine.HPSysTime time;
	}

	/**
	 * With isCustom the location replaces the device's fixes until setLocation(null, false);
	 * otherwise it is a new device fix.
	 */
	public static void setLocation(Location location, boolean isCustom) {
		if (isCustom) {
			mCustomLocation = location;
		} else if (location != null) {
			mLocation = location;
		} else {
			mCustomLocation = null;
		}
	}

	public static boolean isUseCustomLocation() {
		return mCustomLocation != null;
	}

	private static Location getCurrentLocation() {
		return mCustomLocation != null ? mCustomLocation : mLocation;
	}

	public static boolean isLocationValid() {
		return getCurrentLocation() != null;
	}

	public static boolean isGpsValid() {
		Location location = getCurrentLocation();
		return location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider());
	}

	/** Position in world units (1/3,600,000 degree), or null without a fix. */
	public static HPDefine.HPWPoint getLocationPosition() {
		Location location = getCurrentLocation();
		if (location == null) {
			return null;
		}
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		point.x = Math.round(location.getLongitude() * 3600000d);
		point.y = Math.round(location.getLatitude() * 3600000d);
		return point;
	}

	public static GPSInfo getGpsInfo() {
		Location location = getCurrentLocation();
		if (location == null) {
			return null;
		}
		GPSInfo info = new GPSInfo();
		info.dSpeed = location.getSpeed() * 3.6d;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(location.getTime());
		HPDefine.HPSysTime time = new HPDefine.HPSysTime();
		time.Year = c.get(Calendar.YEAR);
		time.Month = c.get(Calendar.MONTH) + 1;
		time.DayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		time.Day = c.get(Calendar.DAY_OF_MONTH);
		time.Hour = c.get(Calendar.HOUR_OF_DAY);
		time.Minute = c.get(Calendar.MINUTE);
		time.Second = c.get(Calendar.SECOND);
		info.time = time;
		return info;
	}

	/** District of the current position, 0 when unknown. */
	public static int getLocationDistrictID() {
		HPDefine.HPWPoint point = getLocationPosition();
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (point == null || sysEnv == null) {
			return 0;
		}
		HPDefine.HPLongResult result = new HPDefine.HPLongResult();
		sysEnv.getPOISearchAPI().getDistrictIDByCoord(point, 20, result);
		return result.getErrorCode() == 0 ? result.getData() : 0;
	}

	/** The region of the position changed (online, no offline map here); nobody listens for it. */
	public static void postLocDistrictChange(int districtId, String districtName) {
	}
}
