// Stand-in for the native navigation engine's offline POI search. Settings are kept; districts come
// from districts.txt beside this class; searches find nothing until the offline POI data is wired in.
package hmi.packages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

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
		public int lID;
		public int lParentID;
		public String uiName;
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
		String[] d = Districts.get(districtId);
		if (d == null) {
			return -1;
		}
		info.lID = districtId;
		info.lParentID = Integer.parseInt(d[1]);
		info.uiName = d[2];
		return 0;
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

	/** The district whose box holds the point (world units, 1/3,600,000 degree). */
	public int getDistrictIDByCoord(HPDefine.HPWPoint point, int level, HPDefine.HPLongResult out) {
		int id = point == null ? 0 : Districts.find(point.x / 3600000d, point.y / 3600000d);
		out.mErrorCode = id > 0 ? 0 : -1;
		out.setData(id);
		return out.mErrorCode;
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

	/** The district table (districts.txt beside this class). */
	private static class Districts {
		private static final Map<Integer, String[]> TABLE = load();

		private static Map<Integer, String[]> load() {
			Map<Integer, String[]> table = new LinkedHashMap<Integer, String[]>();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(
					HPPOISearchAPI.class.getResourceAsStream("districts.txt"), "UTF-8"))) {
				for (String line; (line = r.readLine()) != null;) {
					if (!line.startsWith("#")) {
						String[] d = line.split("\\|", -1);
						table.put(Integer.valueOf(d[0]), d);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return table;
		}

		static String[] get(int id) {
			return TABLE.get(id);
		}

		static int find(double lon, double lat) {
			for (String[] d : TABLE.values()) {
				if (d[3].length() > 0) {
					String[] box = d[3].split(",");
					if (lon >= Double.parseDouble(box[0]) && lat >= Double.parseDouble(box[1])
							&& lon < Double.parseDouble(box[2]) && lat < Double.parseDouble(box[3])) {
						return Integer.parseInt(d[0]);
					}
				}
			}
			return 0;
		}
	}
}
