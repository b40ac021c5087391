// Stand-in for the native kclan client's protocol configuration.
package com.belbetra.kclan.env;

public class CldProtocolCfg {
	public int AppType;
	public int VersionType;
	public String ExternalVer;
	public int BussinessID;

	public CldProtocolCfg(int appType, int versionType, String externalVer) {
		AppType = appType;
		VersionType = versionType;
		ExternalVer = externalVer;
	}
}
