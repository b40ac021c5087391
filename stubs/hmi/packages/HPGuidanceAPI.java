// Stand-in for the native navigation engine's guidance API: guidance parameters and voice
// settings are kept; restriction and narrow-road queries answer from the route (none yet).
package hmi.packages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPGuidanceAPI {
	private final Map<Integer, Integer> mParams = new HashMap<Integer, Integer>();
	private final HPGDJVStatus mJVStatus = new HPGDJVStatus();
	private final HPGDVoiceSettings mVoiceSettings = new HPGDVoiceSettings();
	private final List<HPCustomRestrict> mCustomRestricts = new ArrayList<HPCustomRestrict>();
	private short mOutputDest;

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

	public synchronized int setParams(int type, HPDefine.HPLongResult value) {
		mParams.put(type, value == null ? 0 : value.getData());
		return 0;
	}

	public synchronized int setJVStatus(HPGDJVStatus status) {
		HPStructs.copy(status, mJVStatus);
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
		mOutputDest = dest;
	}

	public int getCurNarrowInfo(HPCurrentNarrowInfo info) {
		info.lShowNarrowPic = 0;
		info.lLimitIndex = -1;
		return 0;
	}

	public int getNarrowItem(int index, HPNarrowRoadInfo info) {
		return -1;
	}

	public synchronized int addCustomRestrict(HPCustomRestrict[] restricts, int num) {
		for (int i = 0; restricts != null && i < num && i < restricts.length; i++) {
			mCustomRestricts.add(restricts[i]);
		}
		return 0;
	}

	public int getRestrictCount() {
		return 0;
	}

	public int getRestrictCountByType(int type) {
		return 0;
	}

	public int getRestrictByDistRange(int from, int to, int[] outIndexes, HPDefine.HPLongResult inOutNum) {
		inOutNum.setData(0);
		return 0;
	}

	public int getRestrictInfo(int index, HPRoutePlanAPI.HPRPSuggestRestrictInfo info) {
		return -1;
	}

	public int getRestrictText(int index, HPDefine.HPString text) {
		return -1;
	}

	public int getTrafficLightCount() {
		return 0;
	}
}
