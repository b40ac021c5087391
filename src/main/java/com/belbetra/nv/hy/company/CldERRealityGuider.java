/*
 * Real-position guider for enterprise waybill navigation. On each refresh it checks whether the
 * engine asks for a replan. If the route is a planned online enterprise route, the network is up,
 * no roads are avoided, a last successful plan exists and fewer than 6 consecutive auto-replans
 * have failed, it starts a background replan with an increasing wait between attempts. Otherwise
 * it returns normal guidance info and, on waybill routes, speaks an enterprise warning 10 to 500 m
 * ahead. The replan timestamp and failure counter are static, so every instance shares them.
 */
package com.belbetra.nv.hy.company;

import android.os.Bundle;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldRealityGuider;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.sound.CldVoiceApi;
import com.belbetra.utils.CldTask;

import hmi.packages.HPGuidanceAPI;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CldERRealityGuider extends CldRealityGuider {

	/** 上次自动重算时间 */
	private static long lastAutoReplanTime;
	/**
	 * Counts consecutive failed auto-replans; a success resets it to 0, and once it reaches 6 the
	 * outer condition stops any further automatic replan.
	 */
	private static AtomicInteger autoReplanCount = new AtomicInteger(0);
	/**
	 * The warning spoken most recently, used so that the same warning is not spoken again.
	 */
	protected CldEnterpriseWarning lastPlayCldEnterpriseWarning;
	
	/**
	 * Captured once in onCreat, so later changes to CldWayBillRoute.isEnterpriseRouteActive do not
	 * affect a guider that already exists.
	 */
	protected boolean isEnterpriseEnterGuide = false; // 是否企业导航中

	@Override
	protected int onCreat() {
		isLocRefresh = false; // 不使用黑科技定位
		isEnterpriseEnterGuide = CldWayBillRoute.isEnterpriseRouteActive;
		return super.onCreat();
	}

	@Override
	public HPGuidanceAPI.HPGDInfo requestNewGuideInfomation() {
		// While any planning is in progress, the current info is returned without a location
		// update, so that no second replan can start.
		if (CldRoute.isYawingReplanningRoute() || CldRoute.isPlanningRoute()) {
			return getNavigationInfomation();
		}
		locRefreshResult = CldGuide.updateLocationOrNavigation();
		if (CldRoute.isPlannedRoute() && locRefreshResult != null && locRefreshResult.blNeedToReplan
				&& CldPhoneNet.isNetConnected() && CldRoute.isOnlineRoute() && isEnterpriseEnterGuide
				&& CldRoute.getAvoidRoadUIDs().size() == 0 && CldRoutePlanner.lastRouteSucessPlanParam != null
				&& autoReplanCount.get() < 6) {
			long curTime = System.currentTimeMillis();
			int autoReplanCountTemp = autoReplanCount.get();
			// The first attempt runs at once. After n failures, the wait is n times
			// YAWING_PLAN_INTERVALTIME, capped at the maximum. For example, 3 failures give 3
			// intervals. The base interval applies if the network dropped after the outer check.
			if (autoReplanCountTemp > 0) {
				long intervalTime = autoReplanCountTemp * CldRoute.YAWING_PLAN_INTERVALTIME;
				if (CldPhoneNet.isNetConnected()) {
					if (intervalTime >= CldRoute.MAX_YAWING_PLAN_INTERVALTIME) {
						intervalTime = CldRoute.MAX_YAWING_PLAN_INTERVALTIME;
					}
				} else {
					intervalTime = CldRoute.YAWING_PLAN_INTERVALTIME;
				}
				if (curTime - lastAutoReplanTime < intervalTime) {
					return getNavigationInfomation();
				}
			}
			// The time is stamped before planning, so the wait is measured from the start of the
			// last attempt.
			lastAutoReplanTime = curTime;
			CldLog.i(CldRoute.TAG, "isEnterpriseEnterGuide replan...");

			// 自动进行一次偏航重算路线
			CldRoute.setYawingReplanningRoute(true);
			CldGuidePoster.getInstance().onYaWingPlanStart();
			// Working on a clone keeps the fields set below out of the stored
			// lastRouteSucessPlanParam; the replan starts from the current navigation position.
			RoutePlanParam replanParam = CldRoutePlanner.lastRouteSucessPlanParam.clone();
			replanParam.isRecoverLastRoute = true;
			replanParam.planOption = 33;
			replanParam.start = CldRoute.getCurNaviPos();
			final CldRouteWayBillPlanner wayBillPlanner = new CldRouteWayBillPlanner(replanParam);
			// Planning runs through CldTask, and this call returns the current guidance info
			// without waiting for it.
			CldTask.execute(new Runnable() {

				@Override
				public void run() {
					// The flag is set inside the task and cleared at its end on both outcomes, so
					// the check at the top of this method covers the whole planning.
					CldRoute.setYawingReplanningRoute(true);
					int ret = wayBillPlanner.plan();
					if (ret == 0) {
						autoReplanCount.getAndSet(0);
						// A bundle is sent only when no active enterprise route was planned,
						// telling the success handler that the enterprise route was not used.
						Bundle b = null;
						// 这里默认先采用企业，如果算路失败之后，采用最近一条路线
						if (!CldWayBillRoute.isEnterpriseRouteActive || CldWayBillRoute.getPlannedEnterpriseRoute() == null) {
							b = new Bundle();
							b.putString("YAWINGSUCCESSKEY", "USEENTERPRISEROUTEFAIL");
						}
						yaWingRePlanRouteSuccess(b);
					} else {
						// A failure raises the counter, which lengthens the next wait and counts
						// toward the limit of 6.
						CldGuidePoster.getInstance().onYaWingPlanFail(ret);
						autoReplanCount.getAndIncrement();
					}
					CldRoute.setYawingReplanningRoute(false);
				}
			});
			return getNavigationInfomation();
		} else {
			// 默认回调，但是需要在此之前判断是否有对应的提示
			HPGuidanceAPI.HPGDInfo gdInfo = super.requestNewGuideInfomation(); // 需要判断企业运单提示，所以在此获取导航信息
			// Voice warnings are checked only on waybill routes, after the base class has
			// refreshed the guidance info.
			if(CldRoute.routeType == RouteType.WAYBILL){ //运单线路的情况下才进行判断是否播报语音
				CldEnterpriseWarning needPlayCldEnterpriseWarning = null;
				// 寻找当前导航前面离他最近的一条 运单warning
				int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
				// goLen is the distance already driven; for example, a total of 12000 m with 9000
				// m remaining gives 3000 m.
				List<CldEnterpriseWarning> enterpriseAlongRouteWarnings = CldLimitManager.getInstance().getEnterpriseAlongRouteWarning();
				if (enterpriseAlongRouteWarnings != null && !enterpriseAlongRouteWarnings.isEmpty()) {
					// The first warning in list order inside the window is taken, not necessarily
					// the closest one.
					for (CldEnterpriseWarning warning : enterpriseAlongRouteWarnings) {
						if (warning !=null) { //必须在我们前进里程距离的前面。
							// For example, a warning at 3300 m from the start with goLen 3000
							// gives 300 m, which falls inside the window.
							int disToCar = warning.distance - goLen;
							if (disToCar >= 10 && disToCar < 500) { // 只播报距车10米到500米之间的提示
								needPlayCldEnterpriseWarning = warning;
								break;
							}
						}
					}
				} 
				// The chosen warning is compared by equals with the last one spoken, so that it is
				// not announced again on every refresh while it stays inside the window.
				if (needPlayCldEnterpriseWarning != null && !needPlayCldEnterpriseWarning.equals(lastPlayCldEnterpriseWarning)) {
					int disToCar = needPlayCldEnterpriseWarning.distance - goLen;
					String warnningPlay = "前方" + disToCar + "米" + needPlayCldEnterpriseWarning.voiceContent; // 例如：前方500米，高度限制4.5米
					CldVoiceApi.PlayVoice(warnningPlay, 4);
					CldLog.i("GD",warnningPlay);
					lastPlayCldEnterpriseWarning = needPlayCldEnterpriseWarning;
				}
			}

			return gdInfo;
		}
	}


}
