/*
 * Runs guidance on real location fixes. Each refresh hands the latest fix to the engine, lets the
 * route re-plan if the car has left it, reads the real guidance state and posts pass-point and
 * arrival events. The guider keeps one listener for its whole life, which forwards re-plan start,
 * success and failure to CldGuidePoster.
 */
package com.belbetra.nv.guide.guider;

import android.os.Bundle;

import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.listener.IYawingRePlanListener;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPLocAPI;

/**
 * Guidance on real locations.
 */
public class CldRealityGuider {
	/** Use the engine's location refinement. */
	protected boolean isLocRefresh = true;
	/**
	 * Holds the latest location refresh result, which the re-plan check reads.
	 */
	protected HPLocAPI.HPLocRefreshResult locRefreshResult;
	private final IYawingRePlanListener mYawingRePlanListener = new IYawingRePlanListener() {
		@Override
		public void onYaWingRePlanRouteStart() {
			CldGuidePoster.getInstance().onYaWingPlanStart();
		}

		@Override
		public void onYaWingRePlanRouteSuccess() {
			// A success without details passes a null bundle.
			yaWingRePlanRouteSuccess(null);
		}

		@Override
		public void onYaWingRePlanRouteFailed(int errCode) {
			CldGuidePoster.getInstance().onYaWingPlanFail(errCode);
		}
	};

	/** A newly created guider, readied by its onCreat(). */
	public static <T extends CldRealityGuider> T create(T guider) {
		// onCreat runs before the guider is handed back, so an overriding subclass is ready before
		// first use; its return value is ignored.
		guider.onCreat();
		return guider;
	}

	protected int onCreat() {
		return 0;
	}

	/** Moves the guidance on to the current position and returns its state; off the route it re-plans. */
	public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
		locRefreshResult = CldGuide.updateLocationOrNavigation();
		// The fix must be handed over first, because the re-plan check reads its result and the
		// guidance state depends on the new position.
		CldRoute.yawingReplanRoute(locRefreshResult, mYawingRePlanListener, true);
		HPGuidanceAPI.HPGDInfo gdInfo = getNavigationInfomation();
		CldGuide.postGuideEvents(gdInfo);
		return gdInfo;
	}

	public HPGuidanceAPI.HPGDInfo getNavigationInfomation() {
		HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);
		// With no route, an empty info is returned, so callers and postGuideEvents never see null.
		return gdInfo != null ? gdInfo : new HPGuidanceAPI.HPGDInfo();
	}

	public void yaWingRePlanRouteSuccess(Bundle b) {
		CldGuidePoster.getInstance().onYaWingPlanSuccess(b);
	}
}
