package com.belbetra.ols.module.account.bean;

import java.util.List;

/**
 * Track of a device in a time range.
 */
public class DeviceLocationByTimeInfo {
	public long duid;
	public List<DeviceLocationInfo> data;
}
