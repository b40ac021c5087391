// Stand-in for the native navigation engine's offline POI search. Settings are kept; POIs come from
// pois.txt (the table the server stand-in answers from), type codes from types.txt, districts from
// districts.txt, all beside this class; user POI files (e.g. freight.cld, same rows as pois.txt) are
// read from the engine's data dir. Nearby searches post message 1034, keyword searches 1033; the
// async lookups answer later on the main thread, as the engine's message loop delivers them.
package hmi.packages;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HPPOISearchAPI {
	private final HPPSSysSettings mSysSettings = new HPPSSysSettings();
	private List<Poi> mResults = new ArrayList<Poi>();
	private List<Poi> mNearby = new ArrayList<Poi>();
	private List<Poi> mUserFile = new ArrayList<Poi>();
	private List<Poi> mUserResults = new ArrayList<Poi>();

	/** A POI: X, Y in world units (1/3,600,000 degree). */
	public static class HPPOI {
		public String Name;
		public String Address;
		public long X;
		public long Y;
		public int DistrictID;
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
		return 0;
	}

	public synchronized int cleanResult(int type) {
		if (type == 6) {
			mNearby = new ArrayList<Poi>();
		} else {
			mResults = new ArrayList<Poi>();
		}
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

	/** Opens a user POI file of the engine's data dir; -1 when there is none. */
	public synchronized int openUserPOI(String file) {
		mUserFile = Poi.userFile(file);
		return mUserFile.isEmpty() ? -1 : 0;
	}

	/** The open file's records in one of the districts (or below) whose name holds the keyword. */
	public synchronized int searchUserPOI(String keyword, int p1, int p2, int[] districtIds, int p3, Object reserved) {
		mUserResults = new ArrayList<Poi>();
		for (Poi p : mUserFile) {
			for (int id : districtIds) {
				if (Districts.within(p.district, id) && p.name.contains(keyword)) {
					mUserResults.add(p);
					break;
				}
			}
		}
		return mUserResults.size();
	}

	public synchronized int getUserPOIRecord(int index, HPPOI poi) {
		return Poi.fill(mUserResults, index, poi);
	}

	public synchronized int closeUserPOI() {
		mUserFile = new ArrayList<Poi>();
		mUserResults = new ArrayList<Poi>();
		return 0;
	}

	/**
	 * POIs in the district (or below) of one of the type codes, or, without codes, whose name holds
	 * the keyword or whose category is it; in table order. Returns the total.
	 */
	public int search(String keyword, int flags, HPDefine.HPWPoint center, int districtId, int[] typeCodes,
			int numOfTypes) {
		List<Poi> found = new ArrayList<Poi>();
		for (Poi p : Poi.TABLE) {
			if (Districts.within(p.district, districtId) && p.matches(keyword, typeCodes, numOfTypes)) {
				found.add(p);
			}
		}
		synchronized (this) {
			mResults = found;
		}
		sendMessage(1033, found.size());
		return found.size();
	}

	public int sort(int type) {
		return 0;
	}

	public synchronized int getItem(int index, HPPOI poi, HPPOIDescription description) {
		return Poi.fill(mResults, index, poi);
	}

	/** The district whose box holds the point (world units, 1/3,600,000 degree). */
	public int getDistrictIDByCoord(HPDefine.HPWPoint point, int level, HPDefine.HPLongResult out) {
		int id = point == null ? 0 : Districts.find(point.x / HPRouteData.UNITS_PER_DEGREE, point.y / HPRouteData.UNITS_PER_DEGREE);
		out.mErrorCode = id > 0 ? 0 : -1;
		out.setData(id);
		return out.mErrorCode;
	}

	/** Freight stations (the user POI file freight.cld) within radius metres, nearest first; posts 1034. */
	public int searchNearbyDS(String keyword, int flags, HPDefine.HPWPoint center, int radius) {
		return nearby(Poi.userFile("freight.cld"), keyword, null, 0, center, radius);
	}

	public int directSearchNearby(HPDefine.HPLongResult[] types, int numOfTypes, String keyword, int flags,
			HPDefine.HPWPoint center, int radius) {
		int[] codes = new int[numOfTypes];
		for (int i = 0; i < numOfTypes; i++) {
			codes[i] = types[i].getData();
		}
		return nearby(Poi.TABLE, keyword, codes, numOfTypes, center, radius);
	}

	public int searchNearby(HPPSTypeInfo type, String keyword, int flags, HPDefine.HPWPoint center, int radius) {
		return nearby(Poi.TABLE, keyword, type == null ? null : new int[] { type.ID }, type == null ? 0 : 1, center,
				radius);
	}

	public synchronized int getNARItem(int index, int kind, HPPOI poi, HPPOIDescription description) {
		return Poi.fill(mNearby, index, poi);
	}

	/** Answers later on the main thread with the name and type code of the nearest POI within radius. */
	public int asyncGetNearestName(HPDefine.HPWPoint point, final int radius, final HPPSGetNearestInfoInterface listener,
			final int tag) {
		if (point == null) {
			return -1;
		}
		final Poi p = Poi.nearest(point, radius);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnGetNearestInfo(p == null ? -1 : 0, tag, p == null ? null : p.name, p == null ? 0 : p.type);
			}
		});
		return 0;
	}

	/** Answers later on the main thread with the name and id of the district holding the point. */
	public int asyncGetDistrictIDByCoord(HPDefine.HPWPoint point, int level, final HPPSGetNearestInfoInterface listener,
			final int tag) {
		if (point == null) {
			return -1;
		}
		final HPDefine.HPLongResult id = new HPDefine.HPLongResult();
		final HPPSDistrictInfo info = new HPPSDistrictInfo();
		getDistrictIDByCoord(point, level, id);
		getDistrictInfo(id.getData(), info, null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnGetNearestInfo(id.mErrorCode, tag, info.uiName, id.getData());
			}
		});
		return 0;
	}

	/** The name of the nearest POI within radius metres, cut to maxLen characters. */
	public int getNearestName(HPDefine.HPWPoint point, int radius, HPDefine.HPStringResult out, int maxLen) {
		Poi p = Poi.nearest(point, radius);
		if (p == null) {
			return -1;
		}
		out.setArrayList(p.name.length() > maxLen ? p.name.substring(0, maxLen) : p.name);
		return 0;
	}

	private int nearby(List<Poi> from, String keyword, int[] codes, int numOfCodes, HPDefine.HPWPoint center,
			int radius) {
		final Map<Poi, Double> metres = new HashMap<Poi, Double>();
		for (Poi p : from) {
			double m = p.metres(center);
			if (m <= radius && p.matches(keyword, codes, numOfCodes)) {
				metres.put(p, m);
			}
		}
		List<Poi> found = new ArrayList<Poi>(metres.keySet());
		found.sort(Comparator.comparingDouble(metres::get));
		synchronized (this) {
			mNearby = found;
		}
		sendMessage(1034, found.size());
		return 0;
	}

	/** Search done: the total and how many are ready (all of them). */
	private static void sendMessage(int msgId, int total) {
		HPAppEnv.getSysEnv().getOSEXAPI().sendMessage(msgId, total, total);
	}

	/** A row of pois.txt or of a user POI file: id|name|category|district|area|address|lon,lat. */
	static class Poi {
		private static final Map<String, Integer> TYPES = types();
		static final List<Poi> TABLE = rows(HPPOISearchAPI.class.getResourceAsStream("pois.txt"));

		String name;
		String category;
		String address;
		int district;
		int type;
		long x;
		long y;

		boolean matches(String keyword, int[] codes, int numOfCodes) {
			if (codes != null && numOfCodes > 0) {
				for (int i = 0; i < numOfCodes; i++) {
					if (codes[i] == type) {
						return true;
					}
				}
				return false;
			}
			return keyword == null || keyword.isEmpty() || name.contains(keyword) || keyword.equals(category);
		}

		double metres(HPDefine.HPWPoint p) {
			double lat1 = Math.toRadians(y / HPRouteData.UNITS_PER_DEGREE);
			double lat2 = Math.toRadians(p.y / HPRouteData.UNITS_PER_DEGREE);
			double dLon = Math.toRadians((p.x - x) / HPRouteData.UNITS_PER_DEGREE);
			double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
			return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
		}

		/** The road of the address: the address without its house number. */
		String road() {
			return address.replaceAll("\\d+号$", "");
		}

		static Poi nearest(HPDefine.HPWPoint point, double radius) {
			Poi best = null;
			for (Poi p : point == null ? new ArrayList<Poi>() : TABLE) {
				if (p.metres(point) <= radius && (best == null || p.metres(point) < best.metres(point))) {
					best = p;
				}
			}
			return best;
		}

		static int fill(List<Poi> list, int index, HPPOI poi) {
			if (index < 0 || index >= list.size()) {
				return -1;
			}
			Poi p = list.get(index);
			poi.Name = p.name;
			poi.Address = p.address;
			poi.X = p.x;
			poi.Y = p.y;
			poi.DistrictID = p.district;
			return 0;
		}

		static int code(String category) {
			Integer code = TYPES.get(category);
			return code == null ? -1 : code;
		}

		static List<Poi> userFile(String file) {
			File f = new File(HPAppEnv.getSysEnv().getOSEXAPI().getExecutePath(), file);
			try {
				return f.isFile() ? rows(new FileInputStream(f)) : new ArrayList<Poi>();
			} catch (IOException e) {
				return new ArrayList<Poi>();
			}
		}

		private static List<Poi> rows(InputStream in) {
			List<Poi> pois = new ArrayList<Poi>();
			for (String[] r : lines(in)) {
				Poi p = new Poi();
				p.name = r[1];
				p.category = r[2];
				p.type = code(r[2]);
				p.district = Integer.parseInt(r[3]);
				p.address = r[5];
				String[] lonLat = r[6].split(",");
				p.x = Math.round(Double.parseDouble(lonLat[0]) * HPRouteData.UNITS_PER_DEGREE);
				p.y = Math.round(Double.parseDouble(lonLat[1]) * HPRouteData.UNITS_PER_DEGREE);
				pois.add(p);
			}
			return pois;
		}

		/** types.txt: code|category. */
		private static Map<String, Integer> types() {
			Map<String, Integer> types = new HashMap<String, Integer>();
			for (String[] r : lines(HPPOISearchAPI.class.getResourceAsStream("types.txt"))) {
				types.put(r[1], Integer.valueOf(r[0]));
			}
			return types;
		}
	}

	/** The rows of a data file, split at "|"; lines starting with "#" are left out. */
	static List<String[]> lines(InputStream in) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			for (String line; (line = r.readLine()) != null;) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					rows.add(line.split("\\|", -1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/** The district table (districts.txt beside this class). */
	private static class Districts {
		private static final Map<Integer, String[]> TABLE = load();

		private static Map<Integer, String[]> load() {
			Map<Integer, String[]> table = new LinkedHashMap<Integer, String[]>();
			for (String[] d : lines(HPPOISearchAPI.class.getResourceAsStream("districts.txt"))) {
				table.put(Integer.valueOf(d[0]), d);
			}
			return table;
		}

		static String[] get(int id) {
			return TABLE.get(id);
		}

		/** Whether the district is area or lies below it. */
		static boolean within(int district, int area) {
			for (String[] d = get(district); d != null; d = get(Integer.parseInt(d[1]))) {
				if (Integer.parseInt(d[0]) == area) {
					return true;
				}
			}
			return false;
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
