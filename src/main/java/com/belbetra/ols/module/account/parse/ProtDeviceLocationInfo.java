/*
 * Answer listing the latest position of each device, by duid, with coordinates and time.
 */
package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.module.account.bean.DeviceLocationInfo;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.List;

/**
 * Latest positions answer.
 */
public class ProtDeviceLocationInfo extends ProtBase {
	public List<DeviceLocationInfo> data;
}
