// Stand-in for the native navigation engine's offline POI search. Settings are kept; searches
// find nothing until the offline POI data is wired in.
package hmi.packages;

public class HPPOISearchAPI {
	private final HPPSSysSettings mSysSettings = new HPPSSysSettings();
	private int mOnline;

	public static class HPPOI {
		public String Name;
	}

	public static class HPPOIDescription {
	}

	public static class HPPSTypeInfo {
		public int ID;
	}

	public static class HPPSDistrictInfo {
	}

	public static class HPPSSysSettings {
		public int lMaxNumOfChildren;
		public int eCompatibility;
		public short eOnline;
	}

	public interface HPPSGetNearestInfoInterface {
		void OnGetNearestInfo(int errCode, int tag, String name, int value);
	}

	public static int NAVI_HC_PS_RADIUSOFNEARESTNAME(int type, int radius) {
		return radius;
	}

	public synchronized int getSysSettings(HPPSSysSettings settings) {
		HPStructs.copy(mSysSettings, settings);
		return 0;
	}

	public synchronized int setSysSettings(HPPSSysSettings settings) {
		HPStructs.copy(settings, mSysSettings);
		return 0;
	}

	public int switchOnline(int online) {
		mOnline = online;
		return 0;
	}

	public int cleanResult(int type) {
		return 0;
	}

	public int getDistrictInfo(int districtId, HPPSDistrictInfo info, Object reserved) {
		return -1;
	}

	public int openUserPOI(String file) {
		return 0;
	}

	public int searchUserPOI(String keyword, int p1, int p2, int[] districtIds, int p3, Object reserved) {
		return 0;
	}

	public int getUserPOIRecord(int index, HPPOI poi) {
		return -1;
	}

	public int closeUserPOI() {
		return 0;
	}

	public int search(String keyword, int flags, HPDefine.HPWPoint center, int districtId, int[] typeCodes,
			int numOfTypes) {
		return 0;
	}

	public int sort(int type) {
		return 0;
	}

	public int getItem(int index, HPPOI poi, HPPOIDescription description) {
		return -1;
	}

	public int getDistrictIDByCoord(HPDefine.HPWPoint point, int level, HPDefine.HPLongResult out) {
		out.mErrorCode = -1;
		return -1;
	}

	public int searchNearbyDS(String keyword, int flags, HPDefine.HPWPoint center, int radius) {
		return 0;
	}

	public int directSearchNearby(HPDefine.HPLongResult[] types, int numOfTypes, String keyword, int flags,
			HPDefine.HPWPoint center, int radius) {
		return 0;
	}

	public int searchNearby(HPPSTypeInfo type, String keyword, int flags, HPDefine.HPWPoint center, int radius) {
		return 0;
	}

	public int getNARItem(int index, int kind, HPPOI poi, HPPOIDescription description) {
		return -1;
	}

	/** A negative return means no callback will come. */
	public int asyncGetNearestName(HPDefine.HPWPoint point, int radius, HPPSGetNearestInfoInterface listener,
			int tag) {
		return -1;
	}

	/** A negative return means no callback will come. */
	public int asyncGetDistrictIDByCoord(HPDefine.HPWPoint point, int level, HPPSGetNearestInfoInterface listener,
			int tag) {
		return -1;
	}

	public int getNearestName(HPDefine.HPWPoint point, int radius, HPDefine.HPStringResult out, int maxLen) {
		return -1;
	}
}
