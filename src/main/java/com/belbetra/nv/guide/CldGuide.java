package com.belbetra.nv.guide;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.route.CldRoute;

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
	private static String mStartCityName;
	/** Remaining metres at which the destination counts as reached. */
	private static final int ARRIVE_DISTANCE = 20;

	public static void init(HPSysEnv sysEnv) {
		mSysEnv = sysEnv;
	}

	public static void unInit() {
		mInNaviStatus = false;
		mInNaviEmuStatus = false;
		isPlayArriveDest = false;
		isOverPass = false;
		overPassIndex = 0;
		mStartCityName = null;
		mSysEnv = null;
	}

	public static boolean isInNaviStatus() {
		return mInNaviStatus;
	}

	/** Real guidance runs (the navigation screen is on). */
	public static void setInNaviStatus(boolean inNavi) {
		if (inNavi != mInNaviStatus) {
			mInNaviStatus = inNavi;
			postStartOrCancel(inNavi);
		}
	}

	public static boolean isInNaviEmuStatus() {
		return mInNaviEmuStatus;
	}

	public static void setInNaviEmuStatus(boolean inEmu) {
		if (inEmu != mInNaviEmuStatus) {
			mInNaviEmuStatus = inEmu;
			postStartOrCancel(inEmu);
		}
	}

	/** Start: the city of the route's start, where the drive begins, is kept. Stop short of the destination: cancel. */
	private static void postStartOrCancel(boolean start) {
		if (start) {
			HPDefine.HPLongResult district = new HPDefine.HPLongResult();
			mSysEnv.getPOISearchAPI().getDistrictIDByCoord(CldRoute.getStart().getPoint(), 20, district);
			mStartCityName = (String) CldSearchUtils.getSingleDistrict(district.getData(), 2)[2];
			CldGuidePoster.getInstance().onStartGuide();
		} else if (!isPlayArriveDest) {
			CldGuidePoster.getInstance().onCancleGuide();
		}
	}

	/** Electronic-dog mode (cameras and limits announced without a route); nothing turns it on. */
	public static boolean isInEDogMode() {
		return false;
	}

	/** 1 refresh during navigation, 3 refresh outside navigation; nothing reads it back. */
	public static void setNaviRefreshType(int type) {
	}

	/** The city the drive started in. */
	public static String getStartCityName() {
		return mStartCityName;
	}

	/** Hands the current location fix to the engine, which moves the car and matches it onto the route. */
	public static HPLocAPI.HPLocRefreshResult updateLocationOrNavigation() {
		HPLocAPI.HPLocRefreshResult result = new HPLocAPI.HPLocRefreshResult();
		HPDefine.HPWPoint fix = CldLocator.getLocationPosition();
		if (mSysEnv != null && fix != null) {
			mSysEnv.getLocAPI().updatePosition(fix, result);
		}
		return result;
	}

	/** Guidance state of the current route (isEmu: of the simulated drive), null when there is none. */
	public static HPGuidanceAPI.HPGDInfo getGdInfo(boolean isEmu) {
		HPGuidanceAPI guidance = guidance();
		HPGuidanceAPI.HPGDInfo info = new HPGuidanceAPI.HPGDInfo();
		return guidance != null && guidance.getGDInfo(isEmu, info) == 0 ? info : null;
	}

	/** After a guidance refresh: a pass point newly passed and the arrival are posted, the arrival once. */
	public static void postGuideEvents(HPGuidanceAPI.HPGDInfo info) {
		int passed = overPassIndex;
		overPassIndex = info.lPassedNum;
		isOverPass = overPassIndex > 0;
		if (overPassIndex > passed) {
			CldGuidePoster.getInstance().onArrivePass(overPassIndex);
		}
		if (info.lTotalDistance > 0 && info.lRemDistance <= ARRIVE_DISTANCE && !isPlayArriveDest) {
			isPlayArriveDest = true;
			CldGuidePoster.getInstance().onArriveDest(info);
		}
	}

	private static HPGuidanceAPI guidance() {
		return mSysEnv == null ? null : mSysEnv.getGuidanceAPI();
	}

	public static int getNumOfRouteDetailItem() {
		HPGuidanceAPI guidance = guidance();
		return guidance == null ? 0 : guidance.getRouteDetailItemCount();
	}

	public static HPGuidanceAPI.HPGDRDInfo getRouteDetailItem(int index) {
		HPGuidanceAPI.HPGDRDInfo info = new HPGuidanceAPI.HPGDRDInfo();
		HPGuidanceAPI guidance = guidance();
		if (guidance != null) {
			guidance.getRouteDetailItem(index, info);
		}
		return info;
	}

	public static List<HPRoutePlanAPI.HPRoadUID> getRouteDetaiUIDs(int index) {
		List<HPRoutePlanAPI.HPRoadUID> uids = new ArrayList<HPRoutePlanAPI.HPRoadUID>();
		HPGuidanceAPI guidance = guidance();
		if (guidance != null) {
			HPRoutePlanAPI.HPRoadUID[] buf = new HPRoutePlanAPI.HPRoadUID[128];
			for (int i = 0; i < buf.length; i++) {
				buf[i] = new HPRoutePlanAPI.HPRoadUID();
			}
			HPDefine.HPLongResult num = new HPDefine.HPLongResult();
			num.setData(buf.length);
			guidance.getRouteDetailItemUIDs(index, buf, num);
			for (int i = 0; i < num.getData(); i++) {
				uids.add(buf[i]);
			}
		}
		return uids;
	}

	/** Avoids the road of detail item index and plans again; 0 when planned. */
	public static int avoidRoadByRouteDetaiItem(int index) {
		HPGuidanceAPI guidance = guidance();
		return guidance == null ? -1 : guidance.avoidRouteDetailItem(index);
	}

	/** condition = plan mode | route index << 8. */
	public static int getMulRouteTotalDistanceAndTime(int condition, HPDefine.HPLongResult distance,
			HPDefine.HPLongResult time) {
		HPGuidanceAPI guidance = guidance();
		return guidance == null ? -1 : guidance.getMulRouteTotalDistanceAndTime(condition, distance, time);
	}

	/**
	 * index -1 = the current route. Until guidance has moved on along it, the whole route remains;
	 * then the time left is in proportion to the distance left.
	 */
	public static int getRemainDistanceAndTime(int index, HPDefine.HPLongResult distance, HPDefine.HPLongResult time) {
		HPGuidanceAPI.HPGDInfo info = getGdInfo(mInNaviEmuStatus);
		if (info == null) {
			return -1;
		}
		distance.setData(info.lRemDistance);
		time.setData(info.lRemTime);
		return 0;
	}

	/** Points of the current route from its start up to maxDis metres, at least minDis apart. */
	public static ArrayList<LatLng> getRouteShapes(int minDis, int maxDis) {
		ArrayList<LatLng> shapes = new ArrayList<LatLng>();
		HPDefine.HPWPoint last = null;
		for (HPDefine.HPWPoint p : shapePoints(0, maxDis)) {
			if (last == null || CldSearchUtils.getDistances((int) last.x, (int) last.y, (int) p.x, (int) p.y) >= minDis) {
				shapes.add(toLatLng(p));
				last = p;
			}
		}
		return shapes;
	}

	/** The point halfway along the current route. */
	public static LatLng getCenterInRoute() {
		HPDefine.HPLongResult distance = new HPDefine.HPLongResult();
		if (getMulRouteTotalDistanceAndTime(0, distance, new HPDefine.HPLongResult()) != 0) {
			return null;
		}
		List<HPDefine.HPWPoint> points = shapePoints(distance.getData() / 2, 0);
		return points.isEmpty() ? null : toLatLng(points.get(0));
	}

	private static List<HPDefine.HPWPoint> shapePoints(int offset, int length) {
		List<HPDefine.HPWPoint> points = new ArrayList<HPDefine.HPWPoint>();
		if (mSysEnv == null) {
			return points;
		}
		HPRoutePlanAPI routeApi = mSysEnv.getRoutePlanAPI();
		HPDefine.HPLongResult num = new HPDefine.HPLongResult();
		if (routeApi.getDetailShapePointsInLength(offset, length, null, num) == 0 && num.getData() > 0) {
			HPDefine.HPWPoint[] buf = new HPDefine.HPWPoint[num.getData()];
			for (int i = 0; i < buf.length; i++) {
				buf[i] = new HPDefine.HPWPoint();
			}
			routeApi.getDetailShapePointsInLength(offset, length, buf, num);
			for (int i = 0; i < num.getData(); i++) {
				points.add(buf[i]);
			}
		}
		return points;
	}

	private static LatLng toLatLng(HPDefine.HPWPoint p) {
		return new LatLng().latitude(p.y / 3600000.0).longitude(p.x / 3600000.0);
	}

	public static boolean isDisplayJvPic() {
		return false;
	}

	public static boolean isPassBridgeJv() {
		return false;
	}
}
