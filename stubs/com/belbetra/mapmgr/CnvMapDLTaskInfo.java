// Stand-in for the native map manager's map download task record.
package com.belbetra.mapmgr;

public class CnvMapDLTaskInfo {
	public String DistNo;
	public long DownSize;
	public long Size;
	public int Status;
}
