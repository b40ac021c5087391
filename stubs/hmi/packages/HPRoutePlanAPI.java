// Stand-in for the native navigation engine's route planner. It keeps the start, pass, avoid and
// destination points, avoided road UIDs and parameters; planning itself is filled in later.
package hmi.packages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPointer;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;

public class HPRoutePlanAPI {
	private HPRPPosition mStart;
	private HPRPPosition mDestination;
	private final List<HPRPPosition> mPassed = new ArrayList<HPRPPosition>();
	private final List<HPRPPosition> mAvoided = new ArrayList<HPRPPosition>();
	private final List<HPRoadUID> mAvoidedUIDs = new ArrayList<HPRoadUID>();
	private final Map<Integer, Object> mParams = new HashMap<Integer, Object>();
	private final HPOSALDefine.HPTruckSetting mTruckSetting = new HPOSALDefine.HPTruckSetting();
	private boolean mHasTruckSetting;
	private int mTruckCalcRouteRule;
	private int mOnline;
	private int mLastResult;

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

	private static HPRPPosition position(HPWPoint point, String name) {
		HPRPPosition p = new HPRPPosition();
		p.setPoint(point);
		p.uiName = name;
		return p;
	}

	private static void copyPosition(HPRPPosition from, HPRPPosition to) {
		if (from == null) {
			return;
		}
		to.uiName = from.uiName;
		to.setPoint(from.getPoint());
	}

	public synchronized int setStarted(HPWPoint point, String name) {
		mStart = position(point, name);
		return 0;
	}

	public synchronized int getStarted(HPRPPosition out) {
		copyPosition(mStart, out);
		return mStart == null ? -1 : 0;
	}

	public synchronized int setDestination(HPWPoint point, String name) {
		mDestination = position(point, name);
		return 0;
	}

	public synchronized int getDestination(HPRPPosition out) {
		copyPosition(mDestination, out);
		return mDestination == null ? -1 : 0;
	}

	public synchronized int addPassed(HPWPoint point, String name) {
		mPassed.add(position(point, name));
		return 0;
	}

	public synchronized int getPassedCount() {
		return mPassed.size();
	}

	public synchronized int getPassed(int index, HPRPPosition out) {
		if (index < 0 || index >= mPassed.size()) {
			return -1;
		}
		copyPosition(mPassed.get(index), out);
		return 0;
	}

	public synchronized int addAvoided(HPWPoint point, String name) {
		mAvoided.add(position(point, name));
		return 0;
	}

	public synchronized int getAvoidedCount() {
		return mAvoided.size();
	}

	/** Bit 8 clears the pass points, bit 4 the avoid points and avoided road UIDs. */
	public synchronized int clearParams(int mask) {
		if ((mask & 8) != 0) {
			mPassed.clear();
		}
		if ((mask & 4) != 0) {
			mAvoided.clear();
			mAvoidedUIDs.clear();
		}
		return 0;
	}

	public synchronized int setARoadUIDs(HPRoadUID[] uids, short num, short flag) {
		mAvoidedUIDs.clear();
		for (int i = 0; uids != null && i < num && i < uids.length; i++) {
			HPRoadUID u = new HPRoadUID();
			u.UID = uids[i].UID;
			u.CellID = uids[i].CellID;
			mAvoidedUIDs.add(u);
		}
		return 0;
	}

	/** num: capacity in, count out. */
	public synchronized int getARoadUIDs(HPRoadUID[] out, HPLongResult num) {
		int n = Math.min(Math.min(num.getData(), out.length), mAvoidedUIDs.size());
		for (int i = 0; i < n; i++) {
			out[i].UID = mAvoidedUIDs.get(i).UID;
			out[i].CellID = mAvoidedUIDs.get(i).CellID;
		}
		num.setData(n);
		return 0;
	}

	public synchronized int setParams(int type, Object value) {
		if (value instanceof HPLongResult) {
			mParams.put(type, ((HPLongResult) value).getData());
		} else if (value instanceof int[]) {
			mParams.put(type, ((int[]) value).clone());
		} else if (value instanceof HPOSALDefine.HPTruckSetting) {
			HPStructs.copy(value, mTruckSetting);
			mHasTruckSetting = true;
		} else {
			mParams.put(type, value);
		}
		return 0;
	}

	public synchronized int setTruckParams(HPOSALDefine.HPTruckSetting setting) {
		mHasTruckSetting = setting != null;
		HPStructs.copy(setting, mTruckSetting);
		return 0;
	}

	public synchronized int setTruckCalcRouteRule(int rule) {
		mTruckCalcRouteRule = rule;
		return 0;
	}

	public synchronized int switchOnline(int mode) {
		mOnline = mode;
		return 0;
	}

	public int saveParams() {
		return 0;
	}

	public int plan(int mode, int option) {
		mLastResult = -1;
		return mLastResult;
	}

	public int replan(boolean disturbed) {
		mLastResult = -1;
		return mLastResult;
	}

	public int cancelRouteCalc() {
		return 0;
	}

	public synchronized int getErrorInfo(HPRPErrorInfo info) {
		info.lRpRet = mLastResult;
		info.routes = 0;
		return 0;
	}

	public int getNumOfRoutes() {
		return 0;
	}

	public int getCurSelectedCondition() {
		return 0;
	}

	public int clearRoute() {
		return 0;
	}

	public int backup() {
		return 0;
	}

	public int recover() {
		return 0;
	}

	public int select(int condition) {
		return 0;
	}

	public int highlight(int condition) {
		return 0;
	}

	public int display(int condition) {
		return 0;
	}

	public int getOnlineType() {
		return 0;
	}

	public boolean containFerry(int mode) {
		return false;
	}

	public int getCurSegIdxAndLinkIdx(HPLongResult a, HPLongResult b, HPLongResult segIndex,
			HPLongResult linkIndex) {
		return 0;
	}

	public int getNumOfItems(HPLongResult links, HPLongResult segments) {
		links.setData(0);
		segments.setData(0);
		return 0;
	}

	public int getSegmentByIndex(short segIndex, HPRPSegment out) {
		return -1;
	}

	public int getLinkByIndex(short segIndex, short linkIndex, HPRPLink out) {
		return -1;
	}

	public int getYvsBRestrictionNumByIndex(int index) {
		return 0;
	}

	public int hittestMultiRoute(HPLPoint point, int tolerance, int scale, HPLRect clip) {
		return -1;
	}

	public int getEachConditionByIdx(int index, HPLongResult condition, HPLongResult avoid) {
		return -1;
	}

	public int getAttributesByIndex(int index, HPString tag, HPLongResult eta, HPLongResult feature) {
		return -1;
	}

	public int getShapePointsOfRoadUID(HPRoadUID uid, HPWPoint[] out, HPLongResult num) {
		num.setData(0);
		return -1;
	}

	public int getShapePointsOfRoadUIDEx(HPRoadUID[] uids, int numOfUIDs, HPWPoint[] out, HPLongResult num) {
		num.setData(0);
		return -1;
	}

	public int getRoadUIDByLinkID(int cellId, short linkId, short num, HPRoadUID[] out) {
		return -1;
	}

	public int getNearestRoadUIDByPoint(HPWPoint point, int radius, HPRoadUID out) {
		return -1;
	}

	public int getUIDs(int radius, int maxDistance, HPRoadUID[] out, HPLongResult num) {
		num.setData(0);
		return 1;
	}

	public int getRpRoadTMCStateNum() {
		return 0;
	}

	public int getRpRoadTMCStateItem(int index, HPLongResult distance, HPOSALDefine.NaviMdRPRoadTmcStateItem item) {
		return -1;
	}

	public int sizeofSugRouteMemory() {
		return 0;
	}

	public int copySugRoute2Memory(HPPointer pointer, int size) {
		return -1;
	}

	public int memoryCopy2SugRoute(HPPointer pointer, int size) {
		return -1;
	}

	public int getPointToStartDistance(HPWPoint point, int radius, HPLongResult distance, HPLongResult x) {
		return -1;
	}

	public int getDetailShapePointsInLength(int offset, int length, HPWPoint[] out, HPLongResult num) {
		num.setData(0);
		return 0;
	}

	/** Returns the number of points written. */
	public int getShapePointsByTwoPoints(HPWPoint from, HPWPoint to, HPWPoint[] out, HPLongResult num) {
		num.setData(0);
		return 0;
	}

	public int getOnlineURLUCode(HPString out) {
		return -1;
	}

	public int getRouteURL(HPOnLineRouteParams params, HPString out) {
		return -1;
	}

	public int importRoutePackage(HPOnLineRouteParams params, byte[] data, int length) {
		return -1;
	}
}
