// Stand-in for the native kclan client's callback into the app (device, network, versions, SMS).
package com.belbetra.kclan.env;

public interface ICldKclanCallBack {
	CldNetworkInfo getNetworkInfo();

	String getExecutPath();

	String getLog4crcDir();

	int sendSMS(String phoneNumber, String smsText);

	CldDeviceInfo getDeviceInfo();

	String getMapVersion();

	int getChannelNo();

	int getIntVersion();

	String getExtVersion();

	String getProjectInfo();
}
