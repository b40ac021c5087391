package com.belbetra.ols.module.account.bean;

/**
 * Latest position of a device (world units of 1/3,600,000 degree; time in seconds).
 */
public class DeviceLocationInfo {
	public long duid;
	public long x;
	public long y;
	public long time;
}
