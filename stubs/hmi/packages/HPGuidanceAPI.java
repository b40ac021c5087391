// Stand-in for the native navigation engine's guidance API: voice settings are kept; route details, distances and traffic lights answer from the planner's
// selected route, its truck restrictions from the planner (HPRestrictData) with the company
// restrictions given to guidance that lie on its roads; narrow-road queries
// answer none yet. Guidance walks the selected route: the metres travelled come from position fixes
// (HPLocAPI) or from the emulator (HPEmuAPI), and getGDInfo computes the remaining distance and time,
// the current road and the passed pass points from them.
package hmi.packages;

import java.util.ArrayList;
import java.util.List;

public class HPGuidanceAPI {
	private final HPGDVoiceSettings mVoiceSettings = new HPGDVoiceSettings();
	private final List<HPCustomRestrict> mCustomRestricts = new ArrayList<HPCustomRestrict>();
	/** Route and metres travelled on it: [0] from position fixes, [1] from the emulator. */
	private final HPRouteData.Route[] mProgressRoute = new HPRouteData.Route[2];
	private final double[] mProgress = new double[2];

	public static class HPGDJVStatus {
		public boolean blNormalPic;
		public boolean blSpecPic;
		public boolean blZV;
	}

	public static class HPGDVoiceSettings {
		public boolean blTkSpeedLimitTip;
		public boolean blReplannedRestrictionLevel;
		public boolean blRestrict;
	}

	public static class HPCurrentNarrowInfo {
		public int lShowNarrowPic;
		public int lLimitIndex;
	}

	public static class HPNarrowRoadInfo {
		public HPDefine.HPWPoint wpoint = new HPDefine.HPWPoint();
	}

	public static class HPGDJvInfo {
		public int eType;
	}

	public static class HPGDInfo {
		public int lTotalDistance;
		public int lRemDistance;
		public int lTotalTime;
		public int lRemTime;
		public String uiCurRoadName;
		/** Pass points passed. */
		public int lPassedNum;
		private final HPGDJvInfo mJv = new HPGDJvInfo();

		public HPGDJvInfo getJv() {
			return mJv;
		}
	}

	/** Route-detail item: road type (2 and up = highway), name, cumulative length in metres. */
	public static class HPGDRDInfo {
		public int eRoadType;
		public String uiName;
		public int lLength;
	}

	/** Company restriction fed into guidance. */
	public static class HPCustomRestrict {
		public int CellID;
		public int UID;
		public int Distance;
		public int LenOfRoadName;
		public int LenOfVoiceText;
		public int LimitHeight;
		public int LimitLong;
		public int LimitWidth;
		public int LimitWeight;
		public int LimitType;
		public int ProhibitType;
		public String pwszRoadName;
		public String pwszVoiceText;
		public int X;
		public int Y;
	}

	public int setParams(int type, HPDefine.HPLongResult value) {
		return 0;
	}

	public int setJVStatus(HPGDJVStatus status) {
		return 0;
	}

	public synchronized int getVoiceSettings(HPGDVoiceSettings settings) {
		HPStructs.copy(mVoiceSettings, settings);
		return 0;
	}

	public synchronized int setVoiceSettings(HPGDVoiceSettings settings) {
		HPStructs.copy(settings, mVoiceSettings);
		return 0;
	}

	public void hwOutputDest(short dest) {
	}

	public int getCurNarrowInfo(HPCurrentNarrowInfo info) {
		info.lShowNarrowPic = 0;
		info.lLimitIndex = -1;
		return 0;
	}

	public int getNarrowItem(int index, HPNarrowRoadInfo info) {
		return -1;
	}

	/** Company restrictions; one given again (same road and place) is kept once. */
	public synchronized int addCustomRestrict(HPCustomRestrict[] restricts, int num) {
		for (int i = 0; restricts != null && i < num && i < restricts.length; i++) {
			HPCustomRestrict c = restricts[i];
			mCustomRestricts.removeIf(o -> o.UID == c.UID && o.CellID == c.CellID && o.X == c.X && o.Y == c.Y);
			mCustomRestricts.add(c);
		}
		return 0;
	}

	/** Restrictions on the selected route that bind the truck and company ones on its roads, in distance order. */
	private synchronized List<HPRestrictData.Hit> restricts() {
		HPRouteData.Route r = planner().currentRoute();
		List<HPRestrictData.Hit> list = new ArrayList<HPRestrictData.Hit>();
		if (r != null) {
			list.addAll(r.restricts);
			list.addAll(HPRestrictData.custom(r, mCustomRestricts));
			list.sort(java.util.Comparator.comparingInt(h -> h.distance));
		}
		return list;
	}

	public int getRestrictCount() {
		return restricts().size();
	}

	/** Type 1: truck checkpoints on the selected route. */
	public int getRestrictCountByType(int type) {
		HPRouteData.Route r = planner().currentRoute();
		return r == null || type != 1 ? 0 : r.checks.size();
	}

	/** Indexes of the restrictions from..to metres from the start; inOutNum: capacity in, count out. */
	public int getRestrictByDistRange(int from, int to, int[] outIndexes, HPDefine.HPLongResult inOutNum) {
		List<HPRestrictData.Hit> list = restricts();
		int max = Math.min(inOutNum.getData(), outIndexes.length);
		int n = 0;
		for (int i = 0; i < list.size() && n < max; i++) {
			if (list.get(i).distance >= from && list.get(i).distance <= to) {
				outIndexes[n++] = i;
			}
		}
		inOutNum.setData(n);
		return 0;
	}

	public int getRestrictInfo(int index, HPRoutePlanAPI.HPRPSuggestRestrictInfo info) {
		List<HPRestrictData.Hit> list = restricts();
		if (index < 0 || index >= list.size()) {
			return -1;
		}
		HPRestrictData.Hit h = list.get(index);
		info.SegIndex = h.seg;
		info.LinkIndex = h.index;
		info.RestrictFlag = h.restrict.flag;
		info.Distance = h.distance;
		info.CellID = h.link.cellId;
		info.LinkID = h.link.uid & 0x7fff;
		info.Custom = h.restrict.custom;
		return 0;
	}

	/** "$1<time><event" for a time restriction, the voice text for a company one; none for the others. */
	public int getRestrictText(int index, HPDefine.HPString text) {
		List<HPRestrictData.Hit> list = restricts();
		text.mData = index < 0 || index >= list.size() ? null : list.get(index).restrict.text;
		return text.mData == null ? -1 : 0;
	}

	private static HPRoutePlanAPI planner() {
		return HPAppEnv.getSysEnv().getRoutePlanAPI();
	}

	private static List<HPRouteData.Item> items() {
		HPRoutePlanAPI planner = planner();
		HPRouteData.Route r = planner.currentRoute();
		return r == null ? new ArrayList<HPRouteData.Item>() : r.items(planner.destinationName());
	}

	/** One light per 2 km of ordinary road on the selected route. */
	public int getTrafficLightCount() {
		HPRouteData.Route r = planner().currentRoute();
		int metres = 0;
		for (HPRouteData.Link l : r == null ? new ArrayList<HPRouteData.Link>() : r.links()) {
			metres += l.highway ? 0 : l.length;
		}
		return metres / 2000;
	}

	/** condition: plan mode | route index << 8 (index 0 = the selected route). */
	public int getMulRouteTotalDistanceAndTime(int condition, HPDefine.HPLongResult distance,
			HPDefine.HPLongResult time) {
		HPRouteData.Route r = planner().route((condition >> 8) & 0xFF);
		if (r == null) {
			return -1;
		}
		distance.setData(r.length());
		time.setData(r.time());
		return 0;
	}

	public int getRouteDetailItemCount() {
		return items().size();
	}

	/** Road type 2 is a highway; lLength is the distance of the item from the start. */
	public int getRouteDetailItem(int index, HPGDRDInfo info) {
		List<HPRouteData.Item> items = items();
		if (index < 0 || index >= items.size()) {
			return -1;
		}
		HPRouteData.Item item = items.get(index);
		info.eRoadType = item.highway ? 2 : 0;
		info.uiName = item.name;
		info.lLength = item.start;
		return 0;
	}

	/** num: capacity in, count out. */
	public int getRouteDetailItemUIDs(int index, HPRoutePlanAPI.HPRoadUID[] out, HPDefine.HPLongResult num) {
		List<HPRouteData.Item> items = items();
		if (index < 0 || index >= items.size()) {
			num.setData(0);
			return -1;
		}
		List<HPRouteData.Link> links = items.get(index).links;
		int n = Math.min(links.size(), Math.min(out.length, num.getData()));
		for (int i = 0; i < n; i++) {
			out[i].UID = links.get(i).uid;
			out[i].CellID = links.get(i).cellId;
		}
		num.setData(n);
		return 0;
	}

	synchronized void setProgress(boolean emu, HPRouteData.Route route, double metres) {
		mProgressRoute[emu ? 1 : 0] = route;
		mProgress[emu ? 1 : 0] = metres;
	}

	/** Matches a position fix onto the selected route: metres from the route, -1 without one. */
	synchronized double locate(long x, long y) {
		HPRouteData.Route r = planner().currentRoute();
		if (r == null) {
			return -1;
		}
		double[] near = HPRouteData.nearest(r, x, y);
		setProgress(false, r, near[2]);
		return near[1];
	}

	/** The guidance state on the selected route, from the fixes or (emu) from the emulator. */
	public synchronized int getGDInfo(boolean emu, HPGDInfo info) {
		HPRouteData.Route r = planner().currentRoute();
		if (r == null) {
			return -1;
		}
		int k = emu ? 1 : 0;
		double at = r == mProgressRoute[k] ? mProgress[k] : 0;
		double remTime = 0;
		int dis = 0;
		info.uiCurRoadName = null;
		info.lPassedNum = 0;
		for (int s = 0; s < r.segs.size(); s++) {
			for (HPRouteData.Link l : r.segs.get(s)) {
				double ahead = Math.min(l.length, Math.max(0, dis + l.length - at));
				remTime += l.length == 0 ? 0 : l.time * ahead / l.length;
				if (info.uiCurRoadName == null && dis + l.length >= at) {
					info.uiCurRoadName = l.road;
				}
				dis += l.length;
			}
			if (s < r.segs.size() - 1 && dis <= at) {
				info.lPassedNum++;
			}
		}
		info.lTotalDistance = dis;
		info.lTotalTime = r.time();
		info.lRemDistance = (int) Math.round(dis - at);
		info.lRemTime = (int) Math.round(remTime);
		return 0;
	}

	/** Avoids the roads of an item (not the first or the destination) and plans again. */
	public int avoidRouteDetailItem(int index) {
		return planner().avoidDetailItem(index);
	}
}
