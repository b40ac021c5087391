// Stand-in for the native navigation engine's common API: online parameters, cached data
// versions, licence check, offline-package coverage and nearby road names.
package hmi.packages;

import java.util.HashMap;
import java.util.Map;

public class HPCommonAPI {
	private final Map<String, String> mCachedVersions = new HashMap<String, String>();
	private final Map<Integer, Object> mOnlineParams = new HashMap<Integer, Object>();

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

	/** Type 7 stores a cached version, 1 and 4 clear the cache; other values are kept by type. */
	public synchronized int setOnlineParams(int type, Object value) {
		if (type == 7 && value instanceof HPCachedVersion) {
			HPCachedVersion v = (HPCachedVersion) value;
			mCachedVersions.put(v.sKey, v.sVersion);
		} else if (type == 1 || type == 4) {
			mCachedVersions.clear();
		} else if (value instanceof HPDefine.HPLongResult) {
			mOnlineParams.put(type, ((HPDefine.HPLongResult) value).getData());
		} else {
			mOnlineParams.put(type, value);
		}
		return 0;
	}

	public synchronized int getVersion(int type, HPCachedVersion version) {
		version.sVersion = mCachedVersions.get(version.sKey);
		return 0;
	}

	public boolean checkLicense(String license) {
		return true;
	}

	public int fallinPackages(HPDefine.HPWPoint point, HPDefine.HPLongResult result) {
		return 0;
	}

	public int getNearbyRoadName(HPDefine.HPWPoint point, int radius, HPOSALDefine.HPRoadInfo[] roads,
			HPDefine.HPLongResult bestLink) {
		bestLink.setData(-1);
		return -1;
	}
}
