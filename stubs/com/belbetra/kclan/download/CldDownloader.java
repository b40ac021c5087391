// Stand-in for the native file downloader (JNI) used for offline map packs; the HTTP download
// is filled in later.
package com.belbetra.kclan.download;

public class CldDownloader {
	private static CldDownloader sInstance;
	private OnCldDownloadTaskStatusListener mListener;

	public static synchronized CldDownloader getInstance() {
		if (sInstance == null) {
			sInstance = new CldDownloader();
		}
		return sInstance;
	}

	public void setDownloadTaskStatusListener(OnCldDownloadTaskStatusListener listener) {
		mListener = listener;
	}

	public int createTask(CnvDownFileInfo info) {
		return -1;
	}

	public Object getTaskInfo() {
		return null;
	}

	public int stop() {
		return 0;
	}

	public int cancel() {
		return 0;
	}
}
