// Stand-in for the native offline map manager (JNI): map list, district packs and their download
// tasks. It knows no map list yet; the download state machine is filled in later.
package com.belbetra.mapmgr;

import com.belbetra.kclan.download.CnvDownFileInfo;

public class CnvMapMgr {
	private static CnvMapMgr sInstance;
	private CnvMapMgrListener mListener;
	private String mMapVersion;
	private int mType;
	private String mNewMapVersion;
	private int mNewSpCode;

	public static synchronized CnvMapMgr getInstance() {
		if (sInstance == null) {
			sInstance = new CnvMapMgr();
		}
		return sInstance;
	}

	public int initMapMgr(String mapVersion, int type) {
		mMapVersion = mapVersion;
		mType = type;
		return 0;
	}

	public int uninitMapMgr() {
		return 0;
	}

	public void setMapMgrListener(CnvMapMgrListener listener) {
		mListener = listener;
	}

	public int setNewMapVersion(String version, int spCode, int flag) {
		mNewMapVersion = version;
		mNewSpCode = spCode;
		return 0;
	}

	public String getMapListVer() {
		return null;
	}

	public String getCountryZipFileList(String mapListFile) {
		return null;
	}

	public String getPatchListUrl(String shortVersion, int spCode) {
		return null;
	}

	/** 1 = valid map list file. */
	public int selfCheck(String mapListFile) {
		return 0;
	}

	public int reloadMaplist() {
		return -1;
	}

	public int getChildMapNum(String parentNo) {
		return 0;
	}

	public int getChildMapByIdx(String parentNo, int index, CnvMapInfo out) {
		return -1;
	}

	public int getMapInfo(String distNo, CnvMapInfo out) {
		return -1;
	}

	public int getMapDLTaskCount() {
		return 0;
	}

	public int getMapDLTaskByIdx(int index, CnvMapDLTaskInfo out) {
		return -1;
	}

	public int getMapDLTaskByNo(String distNo, CnvMapDLTaskInfo out) {
		return -1;
	}

	public int createMapDLTask(String distNo) {
		return -1;
	}

	public int startMapDLTask(String distNo, boolean flag) {
		return -1;
	}

	public int stopMapDLTask(String distNo, boolean flag) {
		return -1;
	}

	public int deleteMapDLTask(String distNo, boolean flag) {
		return -1;
	}

	public int updateMapDLTaskByNo(String distNo, int status) {
		return 0;
	}

	public int updateMapStatusByNo(String distNo, int status) {
		return 0;
	}

	public int updateDLFileInfo(String distNo, Integer fileIndex, long fileSize, long downSize, int p1, int status,
			int p2) {
		return 0;
	}

	/** DistNo of the next file to fetch (its URL in out), or null. */
	public String getCurDownFile(Integer fileIndex, CnvDownFileInfo out) {
		return null;
	}
}
