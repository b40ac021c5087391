// Stand-in for the native downloader's file request.
package com.belbetra.kclan.download;

public class CnvDownFileInfo {
	public String URL;
	public int NoCheck;
	public int IsSupportBT;
}
