// Stand-in for the native navigation engine's OS-abstraction structs (GL colours, manifest, truck
// setting, road info).
package hmi.packages;

/**
 * Plain data holders only: the building-colour setters keep the colour objects they are given, not
 * copies, and getLayerId hands out its own fixed 32-entry array.
 */
public class HPOSALDefine {

	public static class CNV_GL_COLOR {
		public byte red;
		public byte green;
		public byte blue;
		public byte alpha;
	}

	public static class CNV_GL_BUILDINGPOLYGON_COLOR {
		private CNV_GL_COLOR mRoof;
		private CNV_GL_COLOR mWallLight;
		private CNV_GL_COLOR mWallDark;

		public void setRoof(CNV_GL_COLOR roof) {
			mRoof = roof;
		}

		public void setWallLight(CNV_GL_COLOR wallLight) {
			mWallLight = wallLight;
		}

		public void setWallDark(CNV_GL_COLOR wallDark) {
			mWallDark = wallDark;
		}

		public CNV_GL_COLOR getRoof() {
			return mRoof;
		}

		public CNV_GL_COLOR getWallLight() {
			return mWallLight;
		}

		public CNV_GL_COLOR getWallDark() {
			return mWallDark;
		}
	}

	public static class CNV_GL_NODISLAYERID {
		public short numOfLayerId;
		private final int[] mLayerId = new int[32];

		public int[] getLayerId() {
			return mLayerId;
		}
	}

	public static class HPManifestInfo {
		public String strMapVersion2;
		public String strISBN;
		public String strCheckVersion;
		public String strProduction;
		public String strPublish;
	}

	/** Truck parameters: width/height in 0.1 m, weight/axle load as engine index. */
	public static class HPTruckSetting {
		public short iAxleLoad;
		public short iWeight;
		public short iWidth;
		public short iHeight;
		public int ulVehicleType;
		public int uiLicenseNumberType;
	}

	public static class NaviMdRPRoadTmcStateItem {
	}

	public static class HPRoadInfo {
		public String Name;
	}
}
