package com.belbetra.nv.guide.guider;

import android.os.Bundle;

import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;

/**
 * Guidance on real locations.
 */
public class CldRealityGuider {
	/** Use the engine's location refinement. */
	protected boolean isLocRefresh = true;
	protected HPLocAPI.HPLocRefreshResult locRefreshResult;

	protected int onCreat() {
		return 0;
	}

	/** Moves the guidance on to the current position and returns its state. */
	public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
		locRefreshResult = CldGuide.updateLocationOrNavigation();
		HPGuidanceAPI.HPGDInfo gdInfo = getNavigationInfomation();
		CldGuide.postGuideEvents(gdInfo);
		return gdInfo;
	}

	public HPGuidanceAPI.HPGDInfo getNavigationInfomation() {
		HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);
		return gdInfo != null ? gdInfo : new HPGuidanceAPI.HPGDInfo();
	}

	public void yaWingRePlanRouteSuccess(Bundle b) {
		CldGuidePoster.getInstance().onYaWingPlanSuccess(b);
	}
}
