// Stand-in for the native downloader's task listener.
package com.belbetra.kclan.download;

public interface OnCldDownloadTaskStatusListener {
	void OnTaskStatusChanged(int curStatus, CnvDownloadTaskInfo taskInfo);

	void OnTaskInfoObtained(CnvDownloadTaskInfo taskInfo);
}
