// Stand-in for the native navigation engine's route planner. It keeps the start, pass, avoid and
// destination points, avoided road UIDs and the truck setting, and plans routes from them
// (HPRouteData): straight legs cut into links, alternatives bent aside, avoided roads left out; or
// takes a company route from the server's route package.
package hmi.packages;

import java.util.ArrayList;
import java.util.List;

import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPointer;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPRouteData.Link;
import hmi.packages.HPRouteData.Pt;
import hmi.packages.HPRouteData.Route;
import hmi.packages.HPRouteData.State;

public class HPRoutePlanAPI {
	/** Room for avoided roads. */
	private static final int MAX_AVOIDED_UIDS = 30;
	private State mState = new State();
	private State mBackup;
	private final HPOSALDefine.HPTruckSetting mTruckSetting = new HPOSALDefine.HPTruckSetting();
	private boolean mHasTruckSetting;
	private int mNetMode;
	private int mLastResult;
	private volatile boolean mCanceled;

	/** Named world position. */
	public static class HPRPPosition {
		public String uiName;
		private final HPWPoint mPoint = new HPWPoint();

		public HPWPoint getPoint() {
			return mPoint;
		}

		public void setPoint(HPWPoint point) {
			if (point != null) {
				mPoint.x = point.x;
				mPoint.y = point.y;
			}
		}
	}

	public static class HPRPErrorInfo {
		public int lRpRet;
		public int routes;
		int[] mMissingCityIDs;

		public int[] getLpMissingCityIDs() {
			return mMissingCityIDs;
		}
	}

	public static class HPRPLink {
		public int IfHighway;
		public int Length;
		public int ToNodeX;
		public int ToNodeY;
	}

	public static class HPRPSegment {
		public int NumOfLinks;
		public int StartToNodeDistance;
		public int NodeToEndDistance;
	}

	public static class HPRPSuggestRestrictInfo {
		public short SegIndex;
		public short LinkIndex;
		public int RestrictFlag;
		public int Distance;
		public int CellID;
		public int LinkID;
		public boolean Custom;
	}

	/** Road id; UID 0 and CellID 0 is an empty slot. */
	public static class HPRoadUID {
		public int UID;
		public int CellID;
	}

	/** Request of an online (server-planned) route. */
	public static class HPOnLineRouteParams {
		public boolean downloadTMC;
		public boolean isMulti;
		public boolean useTMC;
		public int direction;
		public byte eRpCondition;
		public short numOfPass;
		public short numOfAvoid;
		public short numOfARoad;
		private HPRPPosition mStart;
		private HPRPPosition mDest;
		private HPRPPosition[] mPass;
		private HPRPPosition[] mAvoid;
		private HPRoadUID[] mARoadUID;
		private HPOSALDefine.HPTruckSetting mTruckSetting;

		public void setStart(HPRPPosition start) {
			mStart = start;
		}

		public void setDest(HPRPPosition dest) {
			mDest = dest;
		}

		public void setPass(HPRPPosition[] pass) {
			mPass = pass;
		}

		public void setAvoid(HPRPPosition[] avoid) {
			mAvoid = avoid;
		}

		public void setaRoadUID(HPRoadUID[] uids) {
			mARoadUID = uids;
		}

		public void setTruckSetting(HPOSALDefine.HPTruckSetting setting) {
			mTruckSetting = setting;
		}
	}

	/** The plan-mode part of a condition byte. */
	public static int NAVI_HC_RP_GETCONDITION(byte condition) {
		return condition;
	}

	private static Pt point(HPWPoint point, String name) {
		return point == null ? null : new Pt(point.x, point.y, name);
	}

	private static int copyPosition(Pt from, HPRPPosition to) {
		if (from == null) {
			return -1;
		}
		HPWPoint p = new HPWPoint();
		p.x = from.x;
		p.y = from.y;
		to.setPoint(p);
		to.uiName = from.name;
		return 0;
	}

	public synchronized int setStarted(HPWPoint point, String name) {
		mState.start = point(point, name);
		return 0;
	}

	public synchronized int getStarted(HPRPPosition out) {
		return copyPosition(mState.start, out);
	}

	public synchronized int setDestination(HPWPoint point, String name) {
		mState.dest = point(point, name);
		return 0;
	}

	public synchronized int getDestination(HPRPPosition out) {
		return copyPosition(mState.dest, out);
	}

	public synchronized int addPassed(HPWPoint point, String name) {
		mState.pass.add(point(point, name));
		return 0;
	}

	public synchronized int getPassedCount() {
		return mState.pass.size();
	}

	public synchronized int getPassed(int index, HPRPPosition out) {
		return index < 0 || index >= mState.pass.size() ? -1 : copyPosition(mState.pass.get(index), out);
	}

	public synchronized int addAvoided(HPWPoint point, String name) {
		mState.avoid.add(point(point, name));
		return 0;
	}

	public synchronized int getAvoidedCount() {
		return mState.avoid.size();
	}

	public synchronized int getAvoided(int index, HPRPPosition out) {
		return index < 0 || index >= mState.avoid.size() ? -1 : copyPosition(mState.avoid.get(index), out);
	}

	/** Bit 8 clears the pass points, bit 4 the avoid points and avoided road UIDs. */
	public synchronized int clearParams(int mask) {
		if ((mask & 8) != 0) {
			mState.pass.clear();
		}
		if ((mask & 4) != 0) {
			mState.avoid.clear();
			mState.avoidedUids.clear();
		}
		return 0;
	}

	/** Refuses more roads than it has room for. */
	public synchronized int setARoadUIDs(HPRoadUID[] uids, short num, short flag) {
		if (uids != null && num > MAX_AVOIDED_UIDS) {
			return -1;
		}
		mState.avoidedUids.clear();
		for (int i = 0; uids != null && i < num && i < uids.length; i++) {
			mState.avoidedUids.add(new int[] { uids[i].UID, uids[i].CellID });
		}
		return 0;
	}

	/** num: capacity in, count out. */
	public synchronized int getARoadUIDs(HPRoadUID[] out, HPLongResult num) {
		int n = Math.min(Math.min(num.getData(), out.length), mState.avoidedUids.size());
		for (int i = 0; i < n; i++) {
			out[i].UID = mState.avoidedUids.get(i)[0];
			out[i].CellID = mState.avoidedUids.get(i)[1];
		}
		num.setData(n);
		return 0;
	}

	/** Of the parameters only a truck setting is used (as by setTruckParams). */
	public synchronized int setParams(int type, Object value) {
		return value instanceof HPOSALDefine.HPTruckSetting ? setTruckParams((HPOSALDefine.HPTruckSetting) value) : 0;
	}

	public synchronized int setTruckParams(HPOSALDefine.HPTruckSetting setting) {
		mHasTruckSetting = setting != null;
		HPStructs.copy(setting, mTruckSetting);
		return 0;
	}

	public int setTruckCalcRouteRule(int rule) {
		return 0;
	}

	/** 0 plans offline, any other mode online. */
	public synchronized int switchOnline(int mode) {
		mNetMode = mode;
		return 0;
	}

	public int saveParams() {
		return 0;
	}

	/**
	 * Plans from the stored points; option bit 0x08 asks an online plan for alternatives. -1 on
	 * failure, the reason in getErrorInfo.
	 */
	public synchronized int plan(int mode, int option) {
		if (mCanceled) {
			mCanceled = false;
			mLastResult = HPRouteData.ERR_CANCELED;
			return -1;
		}
		mLastResult = HPRouteData.check(mState);
		if (mLastResult != 0) {
			return -1;
		}
		List<Route> routes = HPRouteData.plan(mState, mode, mNetMode != 0 && (option & 8) != 0,
				mHasTruckSetting ? mTruckSetting : null);
		mState.routes.clear();
		mState.routes.addAll(routes);
		mState.online = mNetMode != 0 ? 1 : 0;
		mState.selected = 1;
		mState.mode = mode;
		mState.option = option;
		return 0;
	}

	/** Plans again from the vehicle (the map centre) with the last mode and option. */
	public int replan(boolean disturbed) {
		HPWPoint pos = new HPWPoint();
		HPAppEnv.getSysEnv().getMapView().getCenter(0, pos);
		synchronized (this) {
			mState.start = new Pt(pos.x, pos.y, "我的位置");
			return plan(mState.mode, mState.option);
		}
	}

	/** Plans here run at once: the plan under way, or the next one to come, is cancelled. */
	public int cancelRouteCalc() {
		mCanceled = true;
		return 0;
	}

	public synchronized int getErrorInfo(HPRPErrorInfo info) {
		info.lRpRet = mLastResult;
		info.routes = mState.routes.size();
		info.mMissingCityIDs = null;
		return 0;
	}

	public synchronized int getNumOfRoutes() {
		return mState.routes.size();
	}

	/** Plan mode of the selected route | its index << 8; 0 without a route. */
	public synchronized int getCurSelectedCondition() {
		Route r = mState.current();
		return r == null ? 0 : r.mode | mState.selected << 8;
	}

	public synchronized int clearRoute() {
		mState.routes.clear();
		mState.selected = 0;
		return 0;
	}

	public synchronized int backup() {
		mBackup = HPRouteData.copy(mState);
		return 0;
	}

	public synchronized int recover() {
		if (mBackup == null) {
			return -1;
		}
		mState = HPRouteData.copy(mBackup);
		return 0;
	}

	/** After select, guidance and route queries answer for that route. */
	public synchronized int select(int condition) {
		if (mState.route(condition >> 8) == null) {
			return -1;
		}
		mState.selected = condition >> 8;
		return 0;
	}

	public synchronized int highlight(int condition) {
		return mState.route(condition >> 8) == null ? -1 : 0;
	}

	public int display(int condition) {
		return 0;
	}

	public synchronized int getOnlineType() {
		return mState.routes.isEmpty() ? 0 : mState.online;
	}

	public boolean containFerry(int mode) {
		return false;
	}

	/** The vehicle is at the start until guidance moves it. */
	public int getCurSegIdxAndLinkIdx(HPLongResult detailIndex, HPLongResult sugLinkIndex, HPLongResult segIndex,
			HPLongResult linkIndex) {
		segIndex.setData(0);
		linkIndex.setData(0);
		return 0;
	}

	public synchronized int getNumOfItems(HPLongResult links, HPLongResult segments) {
		Route r = mState.current();
		links.setData(r == null ? 0 : r.links().size());
		segments.setData(r == null ? 0 : r.segs.size());
		return 0;
	}

	private List<Link> segment(int segIndex) {
		Route r = mState.current();
		return r == null || segIndex < 0 || segIndex >= r.segs.size() ? null : r.segs.get(segIndex);
	}

	public synchronized int getSegmentByIndex(short segIndex, HPRPSegment out) {
		List<Link> seg = segment(segIndex);
		if (seg == null) {
			return -1;
		}
		out.NumOfLinks = seg.size();
		out.StartToNodeDistance = seg.get(0).length;
		out.NodeToEndDistance = seg.get(seg.size() - 1).length;
		return 0;
	}

	public synchronized int getLinkByIndex(short segIndex, short linkIndex, HPRPLink out) {
		List<Link> seg = segment(segIndex);
		if (seg == null || linkIndex < 0 || linkIndex >= seg.size()) {
			return -1;
		}
		Link l = seg.get(linkIndex);
		out.IfHighway = l.highway ? 1 : 0;
		out.Length = l.length;
		out.ToNodeX = (int) l.tx;
		out.ToNodeY = (int) l.ty;
		return 0;
	}

	/** Restrictions that route index (-1 the selected one) was led round. */
	public synchronized int getYvsBRestrictionNumByIndex(int index) {
		Route r = route(index == -1 ? 0 : index);
		return r == null ? 0 : r.avoidedRestricts;
	}

	/** Index of the route passing within tolerance (world units) of the point, else -1. */
	public synchronized int hittestMultiRoute(HPLPoint point, int tolerance, int scale, HPLRect clip) {
		double limit = HPRouteData.distance(point.x, point.y, point.x, point.y + tolerance);
		int hit = -1;
		for (int i = 1; i <= mState.routes.size(); i++) {
			double d = HPRouteData.nearest(mState.route(i), point.x, point.y)[1];
			if (d <= limit) {
				limit = d;
				hit = i;
			}
		}
		return hit;
	}

	/** Plan mode of route index. */
	public synchronized int getEachConditionByIdx(int index, HPLongResult condition, HPLongResult avoid) {
		Route r = mState.route(index);
		if (r == null) {
			return -1;
		}
		condition.setData(r.mode);
		avoid.setData(0);
		return 0;
	}

	/** Tag of route index and its time in seconds. */
	public synchronized int getAttributesByIndex(int index, HPString tag, HPLongResult eta, HPLongResult feature) {
		Route r = mState.route(index);
		if (r == null) {
			return -1;
		}
		switch (r.mode) {
		case HPRouteData.MODE_RECOMMEND:
			tag.mData = "推荐";
			break;
		case HPRouteData.MODE_MIN_TIME:
			tag.mData = "时间短";
			break;
		case HPRouteData.MODE_LESS_HIGHWAY:
			tag.mData = "少高速";
			break;
		case HPRouteData.MODE_WALK:
			tag.mData = "步行";
			break;
		default:
			tag.mData = "方案" + index;
			break;
		}
		eta.setData(r.time());
		feature.setData(0);
		return 0;
	}

	private Link findLink(HPRoadUID uid) {
		for (Route r : mState.routes) {
			for (Link l : r.links()) {
				if (l.uid == uid.UID && l.cellId == uid.CellID) {
					return l;
				}
			}
		}
		return null;
	}

	private static int putPoint(HPWPoint[] out, int max, int n, long x, long y) {
		if (n > 0 && out[n - 1].x == x && out[n - 1].y == y) {
			return n;
		}
		if (n < max) {
			out[n].x = x;
			out[n].y = y;
			n++;
		}
		return n;
	}

	public synchronized int getShapePointsOfRoadUID(HPRoadUID uid, HPWPoint[] out, HPLongResult num) {
		return getShapePointsOfRoadUIDEx(new HPRoadUID[] { uid }, 1, out, num);
	}

	/** num: capacity in, points written out. */
	public synchronized int getShapePointsOfRoadUIDEx(HPRoadUID[] uids, int numOfUIDs, HPWPoint[] out, HPLongResult num) {
		int max = Math.min(num.getData(), out.length);
		int n = 0;
		for (int i = 0; i < numOfUIDs && i < uids.length; i++) {
			Link l = findLink(uids[i]);
			if (l != null) {
				n = putPoint(out, max, n, l.fx, l.fy);
				n = putPoint(out, max, n, l.tx, l.ty);
			}
		}
		num.setData(n);
		return n > 0 ? 0 : -1;
	}

	/** The road of the selected route with that link id (the low 15 bits of its UID) in the cell. */
	public synchronized int getRoadUIDByLinkID(int cellId, short linkId, short num, HPRoadUID[] out) {
		Route r = mState.current();
		for (Link l : r == null || num < 1 ? new ArrayList<Link>() : r.links()) {
			if (l.cellId == cellId && (l.uid & 0x7fff) == linkId) {
				out[0].UID = l.uid;
				out[0].CellID = l.cellId;
				return 0;
			}
		}
		return -1;
	}

	/** The road of the selected route nearest to the point, within radius metres. */
	public synchronized int getNearestRoadUIDByPoint(HPWPoint point, int radius, HPRoadUID out) {
		Route r = mState.current();
		if (r == null) {
			return -1;
		}
		double[] near = HPRouteData.nearest(r, point.x, point.y);
		if (near[0] < 0 || near[1] > radius) {
			return -1;
		}
		Link l = r.links().get((int) near[0]);
		out.UID = l.uid;
		out.CellID = l.cellId;
		return 0;
	}

	/**
	 * Roads of the selected route from the vehicle (the map centre) forward up to maxDistance
	 * metres; 1, the count untouched, when the vehicle is further than radius (metres, -1 any) from
	 * the route.
	 */
	public int getUIDs(int radius, int maxDistance, HPRoadUID[] out, HPLongResult num) {
		HPWPoint pos = new HPWPoint();
		HPAppEnv.getSysEnv().getMapView().getCenter(0, pos);
		synchronized (this) {
			Route r = mState.current();
			double[] near = r == null ? null : HPRouteData.nearest(r, pos.x, pos.y);
			if (near == null || near[0] < 0 || (radius >= 0 && near[1] > radius)) {
				return 1;
			}
			List<Link> links = r.links();
			int max = Math.min(num.getData(), out.length);
			int n = 0;
			int dis = 0;
			for (int i = (int) near[0]; i < links.size() && n < max && dis < maxDistance; i++) {
				out[n].UID = links.get(i).uid;
				out[n].CellID = links.get(i).cellId;
				dis += links.get(i).length;
				n++;
			}
			num.setData(n);
			return 0;
		}
	}

	public int getRpRoadTMCStateNum() {
		return 0;
	}

	public int getRpRoadTMCStateItem(int index, HPLongResult distance, HPOSALDefine.NaviMdRPRoadTmcStateItem item) {
		return -1;
	}

	public synchronized int sizeofSugRouteMemory() {
		return mState.routes.isEmpty() ? 0 : HPRouteData.toBytes(mState).length;
	}

	public synchronized int copySugRoute2Memory(HPPointer pointer, int size) {
		byte[] data = HPRouteData.toBytes(mState);
		if (pointer == null || pointer.mBuffer == null || data.length > Math.min(size, pointer.mBuffer.length)) {
			return -1;
		}
		System.arraycopy(data, 0, pointer.mBuffer, 0, data.length);
		return 0;
	}

	public synchronized int memoryCopy2SugRoute(HPPointer pointer, int size) {
		State state = pointer == null || pointer.mBuffer == null ? null
				: HPRouteData.fromBytes(pointer.mBuffer, Math.min(size, pointer.mBuffer.length));
		if (state == null) {
			return -1;
		}
		mState = state;
		return 0;
	}

	/** Metres along the selected route to the point nearest to the given one, within radius metres. */
	public synchronized int getPointToStartDistance(HPWPoint point, int radius, HPLongResult distance, HPLongResult linkIndex) {
		Route r = mState.current();
		double[] near = r == null ? null : HPRouteData.nearest(r, point.x, point.y);
		if (near == null || near[0] < 0 || near[1] > radius) {
			return -1;
		}
		distance.setData((int) Math.round(near[2]));
		linkIndex.setData((int) near[0]);
		return 0;
	}

	private static int putShape(List<long[]> points, HPWPoint[] out, HPLongResult num) {
		if (out == null) {
			num.setData(points.size());
			return 0;
		}
		int n = Math.min(points.size(), Math.min(out.length, num.getData()));
		for (int i = 0; i < n; i++) {
			out[i].x = points.get(i)[0];
			out[i].y = points.get(i)[1];
		}
		num.setData(n);
		return n;
	}

	/** With out null only the number of points is given. */
	public synchronized int getDetailShapePointsInLength(int offset, int length, HPWPoint[] out, HPLongResult num) {
		Route r = mState.current();
		if (r == null) {
			num.setData(0);
			return -1;
		}
		putShape(HPRouteData.shape(r, offset, length), out, num);
		return 0;
	}

	/** The selected route between the points nearest to from and to; returns the number of points written. */
	public synchronized int getShapePointsByTwoPoints(HPWPoint from, HPWPoint to, HPWPoint[] out, HPLongResult num) {
		Route r = mState.current();
		if (r == null) {
			num.setData(0);
			return 0;
		}
		int a = (int) Math.round(HPRouteData.nearest(r, from.x, from.y)[2]);
		int b = (int) Math.round(HPRouteData.nearest(r, to.x, to.y)[2]);
		return putShape(HPRouteData.shape(r, Math.min(a, b), Math.abs(b - a)), out, num);
	}

	/** Code of an online route. */
	public synchronized int getOnlineURLUCode(HPString out) {
		Route r = mState.current();
		if (r == null || mState.online == 0) {
			return -1;
		}
		Link first = r.links().get(0);
		out.mData = Integer.toString(first.uid ^ r.length() ^ r.mode << 24, 36).toUpperCase();
		return 0;
	}

	private static String xy(HPRPPosition... positions) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; positions != null && i < positions.length; i++) {
			sb.append(i > 0 ? ";" : "").append(positions[i].getPoint().x).append(',').append(positions[i].getPoint().y);
		}
		return sb.toString();
	}

	/**
	 * The request of a server-planned route: s start, d destination, p pass and a avoid points ("x,y"
	 * in world units, joined by ';'), c condition, dir car heading, m alternatives, tk truck (height,
	 * width, weight, axle load, vehicle type, licence type).
	 */
	public int getRouteURL(HPOnLineRouteParams params, HPString out) {
		if (params.mStart == null || params.mDest == null) {
			return -1;
		}
		String url = "s=" + xy(params.mStart) + "&d=" + xy(params.mDest) + "&p=" + xy(params.mPass) + "&a="
				+ xy(params.mAvoid) + "&c=" + params.eRpCondition + "&dir=" + params.direction + "&m="
				+ (params.isMulti ? 1 : 0);
		HPOSALDefine.HPTruckSetting t = params.mTruckSetting;
		out.mData = t == null ? url : url + "&tk=" + t.iHeight + "," + t.iWidth + "," + t.iWeight + ","
				+ t.iAxleLoad + "," + t.ulVehicleType + "," + t.uiLicenseNumberType;
		return 0;
	}

	/**
	 * Takes a server's route package as the one route, planned online: a "CLDRP" line, then per
	 * segment an "S" line and its links as "fx,fy,tx,ty,uid,cellId". 0 when read.
	 */
	public synchronized int importRoutePackage(HPOnLineRouteParams params, byte[] data, int length) {
		String[] lines = new String(data, 0, length, java.nio.charset.StandardCharsets.UTF_8).split("\n");
		if (!lines[0].startsWith("CLDRP")) {
			return -1;
		}
		List<List<long[]>> segs = new ArrayList<List<long[]>>();
		for (int i = 1; i < lines.length; i++) {
			if (lines[i].equals("S")) {
				segs.add(new ArrayList<long[]>());
			} else if (!lines[i].isEmpty()) {
				String[] f = lines[i].split(",");
				long[] link = new long[6];
				for (int k = 0; k < link.length; k++) {
					link[k] = Long.parseLong(f[k]);
				}
				segs.get(segs.size() - 1).add(link);
			}
		}
		if (segs.isEmpty()) {
			return -1;
		}
		mState.routes.clear();
		mState.routes.add(HPRouteData.fromLinks(segs, params.eRpCondition, params.mTruckSetting));
		mState.online = 1;
		mState.selected = 1;
		mState.mode = params.eRpCondition;
		mLastResult = 0;
		return 0;
	}

	/** The selected route, for guidance. */
	synchronized Route currentRoute() {
		return mState.current();
	}

	/** Route index (0 = the selected one). */
	synchronized Route route(int index) {
		return index == 0 ? mState.current() : mState.route(index);
	}

	synchronized String destinationName() {
		return mState.dest == null ? null : mState.dest.name;
	}

	/** Avoids the roads of a route detail item and plans again; 0 when planned. */
	synchronized int avoidDetailItem(int index) {
		Route r = mState.current();
		List<HPRouteData.Item> items = r == null ? null : r.items(destinationName());
		if (items == null || index <= 0 || index >= items.size() - 1) {
			return -1;
		}
		List<int[]> before = new ArrayList<int[]>(mState.avoidedUids);
		for (Link l : items.get(index).links) {
			if (!mState.isAvoided(l.uid, l.cellId)) {
				mState.avoidedUids.add(new int[] { l.uid, l.cellId });
			}
		}
		int ret = mState.avoidedUids.size() > MAX_AVOIDED_UIDS ? -1 : plan(mState.mode, mState.option);
		if (ret != 0) {
			mState.avoidedUids.clear();
			mState.avoidedUids.addAll(before);
		}
		return ret;
	}
}
