/*
 * Public-field holder for a key, device ID, type value and a position array with its count, all
 * starting at zero or null.
 */
package com.belbetra.kclan.ktmc;

public class CldKtmcRoamUpdateParam {
	public String szAuthKey;
	public long ulDeviceID;
	public int XYType;
	public int NumOfPos;
	public CldRoamParamPosition[] pPositions;
	
	
	public CldKtmcRoamUpdateParam()
	{
		szAuthKey = null;
		ulDeviceID = 0;
		XYType = 0;
		NumOfPos = 0;
		pPositions = null;
	}
}
