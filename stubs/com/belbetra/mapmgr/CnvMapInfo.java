// Stand-in for the native map manager's district map record.
package com.belbetra.mapmgr;

public class CnvMapInfo {
	public String DistNo;
	public String DistName;
	public long DistSize;
	public long NPakSize;
	public int Status;
}
