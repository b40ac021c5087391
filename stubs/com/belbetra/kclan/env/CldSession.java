// Stand-in for the native kclan client's session record.
package com.belbetra.kclan.env;

public class CldSession {
	public long DeviceID;
}
