// Stand-in for the native navigation engine's init API: the init callbacks and the structs the
// init tasks fill.
package hmi.packages;

/**
 * Declares only types, two callback interfaces and two structs of public fields, and nothing in it
 * calls the callbacks or reads the fields.
 */
public class HPInitAPI {

	public interface HPOnInitProgressInterface {
		void OnInitProgress(int progress, Object in_pSysEnv, Object out_pDataStruct);
	}

	public interface HPOnInitTaskInterface {
		int OnInitTask(int eTask, Object in_pSysEnv, Object out_pDataStruct);
	}

	public static class HPFilePath {
		public String sMap;
		public String sParams;
		public String sTTS;
		public String sLocParams;
		public String sWaveTemp;
		public String sCamera;
	}

	public static class HPInitParams {
		public short iScreenWidth;
		public short iScreenHeight;
		public short iFBWidth;
		public short iFBHeight;
		public int iMaxOfTmcSubscribes;
		public boolean blIncrementalCamera;
		public int lMapPoolSize;
		public int iScreenColorDepth;
		public int b6FBColorDepth;
		public boolean blSingleThread;
		public int ulMinOfMsg;
		public boolean blOnline;
		public int iMaxOfAddressBookItems;
		public int iMaxOfAddressBookGroups;
		public int iMaxGroupOfItem;
		public int iMaxOfHistoryTrackItems;
		public int iMaxOfOffenUsedItems;
		public boolean blIgnore3DCityImageFile;
		public int iMaxOfHistoryPositionItems;
		public int iMaxOfCustomCameraItems;
		public boolean blMultiRoute;
		public boolean blMRDynamicMem;
		public int iMaxOfRpAvoided;
		public int iMaxOfRpJamLinks;
		public int iMaxOfRpPassed;
		public int iMaxOfRpRS;
		public int iNumOfRpRSPerPage;
		public boolean blSupportedDepth;
		public int lSizeOfDetailRouteBuff;
		public boolean blTMC;
		public boolean blKTmc;
		public boolean blKCloud;
		public String sDeviceID;
		public String sLicense;
		public boolean blRestrict;
		public int cNaviMapNumber;
		public boolean blOnlineLockRoad;
		public boolean blOnlineTunnelInertial;
	}
}
