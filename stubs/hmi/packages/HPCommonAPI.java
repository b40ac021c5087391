// Stand-in for the native navigation engine's common API: online parameters, cached data
// versions, licence check, offline-package coverage and nearby road names.
package hmi.packages;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPCommonAPI {
	private final Map<String, String> mCachedVersions = new HashMap<String, String>();

	public static class HPCachedVersion {
		public String sKey;
		public String sVersion;
	}

	/** eType: camera kind, 1 and up. */
	public static class HPCamera {
		public int eType;
	}

	/** eType: safety sign kind, 1 and up. */
	public static class HPSafety {
		public int eType;
	}

	/**
	 * Type 7 stores a cached version; 1 clears the online map cache, 4 the traffic cache, each with
	 * its version.
	 */
	public synchronized int setOnlineParams(int type, Object value) {
		if (type == 7 && value instanceof HPCachedVersion) {
			HPCachedVersion v = (HPCachedVersion) value;
			mCachedVersions.put(v.sKey, v.sVersion);
		} else if (type == 1 || type == 4) {
			mCachedVersions.remove(type == 1 ? "OLMAPVER" : "TMC_DATA");
		}
		return 0;
	}

	public synchronized int getVersion(int type, HPCachedVersion version) {
		version.sVersion = mCachedVersions.get(version.sKey);
		return 0;
	}

	/** The stand-in holds no licence data, so no licence passes. */
	public boolean checkLicense(String license) {
		return false;
	}

	/**
	 * 1 when a loaded pack covers the point's district (or, without a point, the district id in
	 * result): all of data1.ndz, or a district pack "nvdd_p<id>m_" of it or of a district above it.
	 */
	public int fallinPackages(HPDefine.HPWPoint point, HPDefine.HPLongResult result) {
		HPSysEnv sysEnv = HPAppEnv.getSysEnv();
		int id = result == null ? 0 : result.getData();
		if (point != null) {
			HPDefine.HPLongResult r = new HPDefine.HPLongResult();
			sysEnv.getPOISearchAPI().getDistrictIDByCoord(point, 0, r);
			id = r.getData();
		}
		List<String> packs = sysEnv.getOSEXAPI().getPacks();
		HPPOISearchAPI.HPPSDistrictInfo info = new HPPOISearchAPI.HPPSDistrictInfo();
		while (id > 0) {
			for (String pack : packs) {
				String name = new File(pack).getName();
				if (name.equals("data1.ndz") || name.startsWith("nvdd_p" + id + "m_")) {
					return 1;
				}
			}
			id = sysEnv.getPOISearchAPI().getDistrictInfo(id, info, null) == 0 ? info.lParentID : 0;
		}
		return 0;
	}

	/** The road (address without number) of the nearest POI within radius metres; bestLink its row, -1 for none. */
	public int getNearbyRoadName(HPDefine.HPWPoint point, int radius, HPOSALDefine.HPRoadInfo[] roads,
			HPDefine.HPLongResult bestLink) {
		HPPOISearchAPI.Poi p = HPPOISearchAPI.Poi.nearest(point, radius);
		bestLink.setData(p == null ? -1 : HPPOISearchAPI.Poi.TABLE.indexOf(p));
		if (p == null) {
			return -1;
		}
		roads[0].Name = p.road();
		return 0;
	}
}
