// Stand-in for the native downloader's file request.
package com.belbetra.kclan.download;

public class CnvDownFileInfo {
	public String URL;
	/** Where the file is written. */
	public String LocalPath;
	public int NoCheck;
	public int IsSupportBT;
}
