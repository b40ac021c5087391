/*
 * Answer holding one track per device; each entry pairs a duid with its list of timed positions.
 */
package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.module.account.bean.DeviceLocationByTimeInfo;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.List;

/**
 * Tracks answer.
 */
public class ProtDeviceLocationByTimeInfo extends ProtBase {
	public List<DeviceLocationByTimeInfo> data;
}
