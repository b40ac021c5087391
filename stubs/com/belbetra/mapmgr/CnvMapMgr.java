// Stand-in for the native offline map manager (JNI): the map list MDMAPLST.CLD of the data dir (the
// engine's execute path), the district packs it names and their download tasks. Task status: 1
// downloading, 2 paused, 4 waiting, 8 failed, 16 done, 64 out of date; map status 1 = not installed,
// 32 = installed, others as the app sets them.
package com.belbetra.mapmgr;

import com.belbetra.kclan.download.CnvDownFileInfo;

import hmi.packages.HPAppEnv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CnvMapMgr {
	private static final String MAP_LIST = "MDMAPLST.CLD";
	private static CnvMapMgr sInstance;
	private CnvMapMgrListener mListener;
	/** Version of the loaded list and the base URL of its packs ("<root><short version>/<file>"). */
	private String mListVer;
	private String mRoot;
	private final Map<String, District> mDistricts = new LinkedHashMap<String, District>();
	private final Map<String, Task> mTasks = new LinkedHashMap<String, Task>();
	private Task mCurrent;

	private static class District {
		String no;
		String parent;
		String name;
		final List<String> files = new ArrayList<String>();
		long size;
		int status;
	}

	private static class Task {
		String no;
		long size;
		long done;
		long downSize;
		int fileIdx;
		int status;
	}

	public static synchronized CnvMapMgr getInstance() {
		if (sInstance == null) {
			sInstance = new CnvMapMgr();
		}
		return sInstance;
	}

	/** The list is read from the data dir, whatever version is named. */
	public synchronized int initMapMgr(String mapVersion, int type) {
		mTasks.clear();
		mCurrent = null;
		load();
		return 0;
	}

	public synchronized int uninitMapMgr() {
		mDistricts.clear();
		mTasks.clear();
		mCurrent = null;
		mListVer = null;
		return 0;
	}

	public void setMapMgrListener(CnvMapMgrListener listener) {
		mListener = listener;
	}

	public int setNewMapVersion(String version, int spCode, int flag) {
		return 0;
	}

	public synchronized String getMapListVer() {
		return mListVer;
	}

	public String getCountryZipFileList(String mapListFile) {
		return null;
	}

	public synchronized String getPatchListUrl(String shortVersion, int spCode) {
		if (mRoot == null) {
			return null;
		}
		return mRoot + shortVersion + "/nvdd_e_" + shortVersion.substring(4, 7) + "0" + spCode + ".ndz";
	}

	/** 1 = valid map list file. */
	public int selfCheck(String mapListFile) {
		return readList(mapListFile) != null ? 1 : 0;
	}

	public synchronized int reloadMaplist() {
		return load() ? 0 : -1;
	}

	public synchronized int getChildMapNum(String parentNo) {
		return children(parentNo).size();
	}

	public synchronized int getChildMapByIdx(String parentNo, int index, CnvMapInfo out) {
		List<District> list = children(parentNo);
		if (index < 0 || index >= list.size()) {
			return -1;
		}
		fill(list.get(index), out);
		return 0;
	}

	public synchronized int getMapInfo(String distNo, CnvMapInfo out) {
		District d = mDistricts.get(distNo);
		if (d == null) {
			return -1;
		}
		fill(d, out);
		return 0;
	}

	public synchronized int getMapDLTaskCount() {
		return mTasks.size();
	}

	public synchronized int getMapDLTaskByIdx(int index, CnvMapDLTaskInfo out) {
		if (index < 0 || index >= mTasks.size()) {
			return -1;
		}
		fill(new ArrayList<Task>(mTasks.values()).get(index), out);
		return 0;
	}

	public synchronized int getMapDLTaskByNo(String distNo, CnvMapDLTaskInfo out) {
		Task t = mTasks.get(distNo);
		if (t == null) {
			return -1;
		}
		fill(t, out);
		return 0;
	}

	/** A new task, waiting, for a district with packs (an old task of it is replaced). */
	public synchronized int createMapDLTask(String distNo) {
		District d = mDistricts.get(distNo);
		if (d == null || d.files.isEmpty()) {
			return -1;
		}
		if (mCurrent != null && mCurrent.no.equals(distNo)) {
			mCurrent = null;
		}
		Task t = new Task();
		t.no = distNo;
		t.size = d.size;
		t.status = 4;
		mTasks.put(distNo, t);
		notifyStatus(t);
		return 0;
	}

	/** A paused or failed task waits again. */
	public synchronized int startMapDLTask(String distNo, boolean flag) {
		Task t = mTasks.get(distNo);
		if (t == null || (t.status != 2 && t.status != 8)) {
			return -1;
		}
		t.downSize = t.done;
		t.status = 4;
		notifyStatus(t);
		return 0;
	}

	/** A waiting or downloading task pauses. */
	public synchronized int stopMapDLTask(String distNo, boolean flag) {
		Task t = mTasks.get(distNo);
		if (t == null || (t.status != 1 && t.status != 4)) {
			return -1;
		}
		if (mCurrent == t) {
			mCurrent = null;
		}
		t.downSize = t.done;
		t.status = 2;
		notifyStatus(t);
		return 0;
	}

	/** Drops the task and the district's packs of every version. */
	public synchronized int deleteMapDLTask(String distNo, boolean flag) {
		Task t = mTasks.remove(distNo);
		if (t == null) {
			return -1;
		}
		if (mCurrent == t) {
			mCurrent = null;
		}
		District d = mDistricts.get(distNo);
		if (d != null) {
			for (String file : d.files) {
				for (File f : packs(file)) {
					f.delete();
				}
			}
			d.status = 1;
		}
		return 0;
	}

	public synchronized int updateMapDLTaskByNo(String distNo, int status) {
		Task t = mTasks.get(distNo);
		if (t == null) {
			return -1;
		}
		if (mCurrent == t && status != 1) {
			mCurrent = null;
		}
		t.status = status;
		notifyStatus(t);
		return 0;
	}

	public synchronized int updateMapStatusByNo(String distNo, int status) {
		District d = mDistricts.get(distNo);
		if (d == null) {
			return -1;
		}
		d.status = status;
		return 0;
	}

	/** Progress (status 1) or the end (2) of the current file; the task is done after its last file. */
	public synchronized int updateDLFileInfo(String distNo, Integer fileIndex, long fileSize, long downSize, int p1,
			int status, int p2) {
		Task t = mCurrent;
		if (t == null || !t.no.equals(distNo)) {
			return -1;
		}
		if (status == 1) {
			t.downSize = t.done + downSize;
		} else if (status == 2) {
			t.done += downSize;
			t.downSize = t.done;
			t.fileIdx++;
			if (t.fileIdx >= mDistricts.get(distNo).files.size()) {
				t.status = 16;
				mCurrent = null;
				notifyStatus(t);
			}
		}
		return 0;
	}

	/** DistNo of the next file to fetch (its URL and local path in out), or null. */
	public synchronized String getCurDownFile(Integer fileIndex, CnvDownFileInfo out) {
		if (mCurrent == null) {
			for (Task t : mTasks.values()) {
				if (t.status == 4) {
					mCurrent = t;
					t.status = 1;
					notifyStatus(t);
					break;
				}
			}
		}
		if (mCurrent == null) {
			return null;
		}
		String file = mDistricts.get(mCurrent.no).files.get(mCurrent.fileIdx);
		out.URL = mRoot + shortVer(mListVer) + "/" + file;
		out.LocalPath = dataDir() + "/" + file;
		return mCurrent.no;
	}

	private void notifyStatus(Task t) {
		if (mListener != null) {
			mListener.OnMapDLTaskStatusChanged(t.no, t.status);
		}
	}

	private List<District> children(String parentNo) {
		String parent = parentNo == null ? "" : parentNo;
		List<District> list = new ArrayList<District>();
		for (District d : mDistricts.values()) {
			if (d.parent.equals(parent)) {
				list.add(d);
			}
		}
		return list;
	}

	private static void fill(District d, CnvMapInfo out) {
		out.DistNo = d.no;
		out.DistName = d.name;
		out.DistSize = d.size;
		out.NPakSize = 0;
		out.Status = d.status;
	}

	private static void fill(Task t, CnvMapDLTaskInfo out) {
		out.DistNo = t.no;
		out.DownSize = t.downSize;
		out.Size = t.size;
		out.Status = t.status;
	}

	private static String shortVer(String ver) {
		return ver.substring(0, 3) + ver.substring(7, 11);
	}

	private static String dataDir() {
		return HPAppEnv.getSysEnv().getOSEXAPI().getExecutePath();
	}

	/** Packs in the data dir named like file in any version ("nvdd_p<no>m_<version>.ndz"). */
	private static List<File> packs(String file) {
		String prefix = file.substring(0, file.lastIndexOf('_') + 1);
		List<File> list = new ArrayList<File>();
		File[] files = new File(dataDir()).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().startsWith(prefix) && f.getName().endsWith(".ndz")) {
					list.add(f);
				}
			}
		}
		return list;
	}

	/**
	 * Loads the list of the data dir; installed districts get a done task, those with an older
	 * version's pack an out-of-date one.
	 */
	private boolean load() {
		mDistricts.clear();
		mListVer = null;
		mRoot = null;
		List<String> lines = dataDir() == null ? null : readList(dataDir() + "/" + MAP_LIST);
		if (lines == null) {
			return false;
		}
		String[] head = lines.get(0).split("\\|", -1);
		mListVer = head[1];
		mRoot = head[2];
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\\|", -1);
			District d = new District();
			d.no = f[0];
			d.parent = f[1];
			d.name = f[2];
			boolean installed = true;
			boolean old = false;
			for (String pack : f[3].split(",")) {
				if (pack.length() > 0) {
					String[] p = pack.split(":");
					d.files.add(p[0]);
					d.size += Long.parseLong(p[1]);
					installed &= new File(dataDir(), p[0]).exists();
					old |= !packs(p[0]).isEmpty();
				}
			}
			installed &= !d.files.isEmpty();
			d.status = installed ? 32 : 1;
			mDistricts.put(d.no, d);
			if (!mTasks.containsKey(d.no) && (installed || old)) {
				Task t = new Task();
				t.no = d.no;
				t.size = d.size;
				t.done = installed ? d.size : 0;
				t.downSize = t.done;
				t.fileIdx = installed ? d.files.size() : 0;
				t.status = installed ? 16 : 64;
				mTasks.put(d.no, t);
			}
		}
		return true;
	}

	/** The list's lines: "MAPLST|version|pack root URL|count", then count of "no|parent|name|file:size,...". */
	private static List<String> readList(String path) {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			for (String line; (line = r.readLine()) != null;) {
				lines.add(line);
			}
		} catch (Exception e) {
			return null;
		}
		if (lines.isEmpty()) {
			return null;
		}
		String[] head = lines.get(0).split("\\|", -1);
		try {
			if (head.length == 4 && "MAPLST".equals(head[0]) && head[1].length() >= 16
					&& Integer.parseInt(head[3]) == lines.size() - 1) {
				return lines;
			}
		} catch (NumberFormatException e) {
			// not a count
		}
		return null;
	}
}
