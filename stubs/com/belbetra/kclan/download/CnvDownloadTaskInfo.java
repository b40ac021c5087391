// Stand-in for the native downloader's task progress record.
package com.belbetra.kclan.download;

public class CnvDownloadTaskInfo {
	public String mFileName;
	public long mFileSize;
	public long mDownSize;
	public int mCurSpeed;
}
