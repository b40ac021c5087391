/*
 * Reads the emulated drive's guidance state, substituting an empty one when there is none, and
 * posts its pass-point and arrival events.
 */
package com.belbetra.nv.guide.guider;

import com.belbetra.nv.guide.CldGuide;

import hmi.packages.HPGuidanceAPI;

/**
 * Guidance on the emulator's positions.
 */
public class CldSimulatelGuider {

	public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
		HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(true);
		gdInfo = gdInfo != null ? gdInfo : new HPGuidanceAPI.HPGDInfo();
		CldGuide.postGuideEvents(gdInfo);
		return gdInfo;
	}
}
