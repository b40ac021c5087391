package com.belbetra.nv.guide;

import com.belbetra.mapapi.model.LatLng;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade of the guidance: navigation state and the guidance data of the current route.
 */
public class CldGuide {
	/** The arrival at the destination has been announced. */
	public static boolean isPlayArriveDest = false;
	/** A pass point has just been reached. */
	public static boolean isOverPass = false;
	/** Number of pass points already passed. */
	public static int overPassIndex = 0;

	private static HPSysEnv mSysEnv;
	private static boolean mInNaviStatus = false;
	private static boolean mInNaviEmuStatus = false;
	private static boolean mInEDogMode = false;
	private static int mNaviRefreshType = 0;
	private static String mStartCityName;

	public static void init(HPSysEnv sysEnv) {
		mSysEnv = sysEnv;
	}

	public static void unInit() {
		mInNaviStatus = false;
		mInNaviEmuStatus = false;
		mInEDogMode = false;
		isPlayArriveDest = false;
		isOverPass = false;
		overPassIndex = 0;
		mSysEnv = null;
	}

	public static boolean isInNaviStatus() {
		return mInNaviStatus;
	}

	public static boolean isInNaviEmuStatus() {
		return mInNaviEmuStatus;
	}

	public static void setInNaviEmuStatus(boolean inEmu) {
		mInNaviEmuStatus = inEmu;
	}

	/** Electronic-dog mode: cameras and limits announced without a route. */
	public static boolean isInEDogMode() {
		return mInEDogMode;
	}

	/** 1 refresh during navigation, 3 refresh outside navigation. */
	public static void setNaviRefreshType(int type) {
		mNaviRefreshType = type;
	}

	public static String getStartCityName() {
		return mStartCityName;
	}

	public static HPLocAPI.HPLocRefreshResult updateLocationOrNavigation() {
		return new HPLocAPI.HPLocRefreshResult();
	}

	/** Guidance state of the current route, null when there is none. */
	public static HPGuidanceAPI.HPGDInfo getGdInfo(boolean isEmu) {
		return null;
	}

	public static int getNumOfRouteDetailItem() {
		return 0;
	}

	public static HPGuidanceAPI.HPGDRDInfo getRouteDetailItem(int index) {
		return null;
	}

	public static List<HPRoutePlanAPI.HPRoadUID> getRouteDetaiUIDs(int index) {
		return new ArrayList<HPRoutePlanAPI.HPRoadUID>();
	}

	public static int avoidRoadByRouteDetaiItem(int index) {
		return -1;
	}

	/** condition = plan mode | route index << 8. */
	public static int getMulRouteTotalDistanceAndTime(int condition, HPDefine.HPLongResult distance,
			HPDefine.HPLongResult time) {
		return -1;
	}

	/** index -1 = the current route. */
	public static int getRemainDistanceAndTime(int index, HPDefine.HPLongResult distance, HPDefine.HPLongResult time) {
		return -1;
	}

	public static ArrayList<LatLng> getRouteShapes(int minDis, int maxDis) {
		return new ArrayList<LatLng>();
	}

	public static LatLng getCenterInRoute() {
		return null;
	}

	public static boolean isDisplayJvPic() {
		return false;
	}

	public static boolean isPassBridgeJv() {
		return false;
	}
}
