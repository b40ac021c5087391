// Stand-in for the native kclan client's device info record.
package com.belbetra.kclan.env;

public class CldDeviceInfo {
	public int ScreenWidth;
	public int ScreenHeight;
	public int UIMType;
	public String strIMEI;
	public String strWifiMac;
	public String strBlueToothAddr;
	public String strModel;
	public String strOSVer;
	public String strOSRelease;
	public String strUIMCode;
	public String strPhoneNumber;

	@Override
	public String toString() {
		return "CldDeviceInfo [ScreenWidth=" + ScreenWidth + ", ScreenHeight=" + ScreenHeight + ", UIMType="
				+ UIMType + ", strIMEI=" + strIMEI + ", strWifiMac=" + strWifiMac + ", strBlueToothAddr="
				+ strBlueToothAddr + ", strModel=" + strModel + ", strOSVer=" + strOSVer + ", strOSRelease="
				+ strOSRelease + ", strUIMCode=" + strUIMCode + ", strPhoneNumber=" + strPhoneNumber + "]";
	}
}
