/*
 * Plans a car route through the engine while keeping the previous route recoverable. plan()
 * validates the request, snapshots the engine's current pass and avoid points, may clear or back
 * up the current route, loads the new points into CldRoute and submits mode and options to
 * routePlanApi. On failure with recovery requested it restores the old pass and avoid points and
 * tries to bring the last route back, first through the engine's recover call and then by
 * replanning the static last successful request. On success the request becomes that static value
 * and route, map and guidance state are refreshed.
 */
package com.belbetra.nv.route.planner;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.nv.map.CldMapUpdater;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.CldWalkRoute;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.utils.CldRouteUtis;

import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 车辆路线算路实现类
 */
public class CldRoutePlanner extends BaseCldRoutePlanner {
	
	protected CldRoutePlanner(RoutePlanParam routePlanParam) {
		super(routePlanParam);
	}

	/**
	 * Shared by all planner instances; written only in setCldRouteParams with the request object
	 * itself, not a copy, and read by isEnginCanRecover and the replanning fallback.
	 */
	public static RoutePlanParam lastRouteSucessPlanParam;

	// 算路失败后恢复上次路线的最大尝试次数
	public int MAX_HMI_RECOVER_PLAN = 4;

	/**
	 * Returns false when either request is missing, when the request is the very object that last
	 * succeeded, or when mode, network mode, options, truck setting or (with a truck setting) the
	 * weight flags differ. Example: planMode MOD_MIN_TIME against a last MOD_RECOMMEND gives
	 * false.
	 */
	private boolean isEnginCanRecover(RoutePlanParam routePlanParam) {
		if (routePlanParam == null || lastRouteSucessPlanParam == null) {
			return false;
		}
		else if (lastRouteSucessPlanParam.enterpriseParam != null) {
			// An enterprise request that last succeeded wins before any comparison, so the result
			// is true even for differing settings.
			return true;
		} else if (routePlanParam.equals(lastRouteSucessPlanParam)) {
			// RoutePlanParam does not override equals, so this is an identity test: it holds only
			// when the same object is planned again.
			return false;
		} else if (!(routePlanParam.planMode == lastRouteSucessPlanParam.planMode 
				&& routePlanParam.planNetMode == lastRouteSucessPlanParam.planNetMode 
				&& routePlanParam.planOption == lastRouteSucessPlanParam.planOption
				&& CldRouteUtis.isSameTruckSetting(routePlanParam.truckSetting, lastRouteSucessPlanParam.truckSetting)) ) {
			return false;
		} else if (routePlanParam.truckSetting != null 
				&& (routePlanParam.truckWeightFlag != lastRouteSucessPlanParam.truckWeightFlag 
				|| routePlanParam.truckWeightPalyFlag != lastRouteSucessPlanParam.truckWeightPalyFlag )) {
			// The two weight flags count only when the new request carries a truck setting.
			return false;
		} 
		return true;
	}

	/**
	 * 将数据提交给引擎计算
	 * 
	 * @return
	 */
	protected int submitData2EnginCal() {
		int planMode = this.routePlanParam.planMode;
		int planOption = this.routePlanParam.planOption;
		boolean isRecoverLastRoute = this.routePlanParam.isRecoverLastRoute;
		// Network mode goes to CldRoute before the plan call; the recovery flag is then folded
		// into the option bits, e.g. OP_MULT 0x0008 with recovery becomes 0x0009.
		CldRoute.setCalRouteNetAction(this.routePlanParam.planNetMode);
		if (isRecoverLastRoute) {
			planOption |= RoutePlanOption.OP_RECOVER;
		}
		return routePlanApi.plan(planMode, planOption);
	}

	/**
	 * 规划路线
	 * 
	 * @return
	 */
	@Override
	public int plan() {
		// A non-zero check result, such as -1000 for a null request, skips all engine work and is
		// returned as is.
		int ret = this.routePlanParamCheck();
		if (ret == 0) {
			onPlanStart();

			HPRPPosition start = this.routePlanParam.start;
			HPRPPosition destination = this.routePlanParam.destination;
			ArrayList<HPRPPosition> passLst = this.routePlanParam.passLst;
			ArrayList<HPRPPosition> avoidLst = this.routePlanParam.avoidLst;
			int planMode = this.routePlanParam.planMode;
			int planNetMode = this.routePlanParam.planNetMode;
			int planOption = this.routePlanParam.planOption;
			boolean isRecoverLastRoute = this.routePlanParam.isRecoverLastRoute;
			HPRPErrorInfo errInfo = this.routePlanParam.errInfo;
			CldLog.i(CldRoute.TAG,
					" start" + start.uiName
							+ ";start.x=" + start.getPoint().x
							+ ";start.y=" + start.getPoint().y);
			CldLog.i(CldRoute.TAG ,
					" start Kcode:"
							+ CldCoordUtil.cldToKCode(start.getPoint()));
			CldLog.i(CldRoute.TAG ,
					" end Kcode:"
							+ CldCoordUtil.cldToKCode(destination
									.getPoint()));
			CldLog.i(CldRoute.TAG ,
					" des ="
							+ destination.uiName
							+ ";mDestination.x=" + destination.getPoint().x
							+ ";mDestination.y="
							+ destination.getPoint().y);
			CldLog.i(CldRoute.TAG ,
					" planMode = " + planMode
							+ ";routePlanParam.PlanOption=" + planOption);

			// 步行算路不记录历史轨迹
			setRecordHistory(RoutePlanMode.MOD_WALK != planMode);

			boolean lastRouteIsClear = false; // 引擎当前路线是否清除
			// Cleared again after planning on both the success and the failure path.
			CldRoute.setPlanningRoute(true);

			// *************************备份参数***********************************

			// 备份算路前的途经点、避开点，算路失败时以此恢复
			ArrayList<HPRPPosition> passBackLst = new ArrayList<HPRPPosition>();
			ArrayList<HPRPPosition> avoidBackLst = new ArrayList<HPRPPosition>();
			// Snapshot taken before the engine lists are cleared below; it is the only source for
			// restoring them after a failed plan.
			for (int i = 0; i < CldRoute.getNumOfPass(); i++) {
				passBackLst.add(CldRoute.getPass(i));
			}
			for (int i = 0; i < CldRoute.getNumOfAvoid(); i++) {
				avoidBackLst.add(CldRoute.getAvoid(i));
			}
			// ***************************备份当前路线***********************************
			if (CldRoute.isPlannedRoute()) { // 如果有上一次的线路,则做规划时备份，不再单独备份
				if (CldRoute.isOnlineRoute()
						&& !CldRoute.isMulRouteSelected()
						&& CldRoute.getNumOfMulRoute() > 0) {// 在线多路径未选择时，默认选中第一条
					CldRoute.selectMulRoute(1);
				}
				// Three cases: no recovery clears the route; recovery with parameters the engine
				// cannot reuse clears it directly or after a successful backup; recovery with
				// reusable parameters keeps it and leaves lastRouteIsClear false.
				if (!isRecoverLastRoute) { // 不是恢复上一次的线路
					CldRoute.clearRoute_Engin();
					lastRouteIsClear = true;
				} else if (!isEnginCanRecover(routePlanParam)) {
					// 使用引擎的备份恢复 调用备份
					if (!CldRoute.useEnginMethodBackAndRecover) {
						// An online route with no network is left in place, so no recovery is
						// attempted for it later.
						if (!CldRoute.isOnlineRoute()
								|| CldPhoneNet.isNetConnected()) { // 本地路线 或是远程算路时 网络可以访问的情况下,先清除路线在算路
							CldRoute.clearRoute_Engin();
							lastRouteIsClear = true;
						}
					} else {
						// Clearing only after a backup returning 0 ensures recover() has something
						// to restore.
						int backupRet = routePlanApi.backup();
						if (backupRet == 0) {
							CldRoute.clearRoute_Engin();
							lastRouteIsClear = true;
						}
					}
				}

			}
			// ******************************算前参数处理***********************************
			if(routePlanParam.truckSetting == null) {
				// 清空规划算路的车辆信息
				routePlanApi.setTruckParams(null);
			}
			// 清理规划参数
			CldRoute.clearPass();
			CldRoute.clearAvoid();
			CldRoute.clearAvoidRoadUIDs();
			CldRoute.setStart(start);
			CldRoute.setDestination(destination);
			HPRPPosition tempPassPoint;
			// Null lists are skipped, and points rejected by checkRPPoint are dropped without
			// error.
			if (passLst != null) {
				for (Iterator<HPRPPosition> iterator = passLst.iterator(); iterator
						.hasNext();) {
					tempPassPoint = iterator.next();
					if (CldRouteUtis.checkRPPoint(tempPassPoint)) {
						CldRoute.addPass(tempPassPoint);
					}
				}
			}

			HPRPPosition tempAvoidPoint;
			if (avoidLst != null) {
				for (Iterator<HPRPPosition> iterator = avoidLst.iterator(); iterator
						.hasNext();) {
					tempAvoidPoint = iterator.next();
					if (CldRouteUtis.checkRPPoint(tempAvoidPoint)) {
						CldRoute.addAvoid(tempAvoidPoint);
					}
				}
			}

			// ******************************算路***********************************
			ret = submitData2EnginCal(); // 算路

			// ******************************算后处理***********************************
			if (ret != 0) {
				// 算路失败后恢复
				if (null != errInfo) {
					// Error details are read right after the failed plan, before any recovery
					// replanning runs.
					routePlanApi.getErrorInfo(errInfo);
					CldLog.i(CldRoute.TAG, "cal errInfo.getRpRet:" + errInfo.lRpRet);
				}
				// Only pass and avoid points go back; the engine keeps the new start and
				// destination.
				if (isRecoverLastRoute) { // 算路是 之前允许恢复路线
					// 恢复途经点和避开点，起点终点不恢复
					CldRoute.clearPass();
					CldRoute.clearAvoid();
					for (Iterator<HPRPPosition> iterator = passBackLst
							.iterator(); iterator.hasNext();) {
						HPRPPosition tempPassPoint2 = iterator.next();
						if (CldRouteUtis.checkRPPoint(tempPassPoint2)) {
							CldRoute.addPass(tempPassPoint2);
						}
					}
					for (Iterator<HPRPPosition> iterator = avoidBackLst
							.iterator(); iterator.hasNext();) {
						HPRPPosition tempAvoidPoint2 = iterator.next();
						if (CldRouteUtis.checkRPPoint(tempAvoidPoint2)) {
							CldRoute.addAvoid(tempAvoidPoint2);
						}
					}
					// 上一条路线已被清除，需要恢复
					if (lastRouteIsClear) {
						// Engine recovery is tried up to MAX_HMI_RECOVER_PLAN times when enabled;
						// if it is off or every attempt fails, the last successful request is
						// replanned up to the same count.
						boolean isRouteRecover = false;
						if (CldRoute.useEnginMethodBackAndRecover) {
							for (int i = 0; i < MAX_HMI_RECOVER_PLAN; i++) {
								int recoverEnginRet = routePlanApi.recover();
								if (0 == recoverEnginRet) {
									isRouteRecover = true;
									break;
								}
							}
						}
						if (!isRouteRecover) {
							for (int i = 0; i < MAX_HMI_RECOVER_PLAN; i++) {
								if (null != lastRouteSucessPlanParam) {
									// The nested plan() runs the whole flow, so a success there
									// also reruns setCldRouteParams for that request.
									BaseCldRoutePlanner cldRoutePlanner = CldRoutePlannerFactory.createRoutePlanner(lastRouteSucessPlanParam);
									int recoverRet = cldRoutePlanner.plan();
									CldLog.i(CldRoute.TAG ,"CldRoute.isOnlineRoute():" + CldRoute.isOnlineRoute());
									CldLog.i(CldRoute.TAG ,"hmi recover last count:" + i);
									CldLog.i(CldRoute.TAG ,"hmi recover last ret:" + recoverRet);
									if (recoverRet == 0) {
										if (CldRoute.isOnlineRoute()) {
											// Keeps the selected index if it is within the route
											// count, else picks 1: three routes with index 2
											// selects 2; index 5 selects 1.
											CldRoute.selectMulRoute(CldRoute.getNumOfMulRoute() < CldRoute.getSelectMulRouteIndex() ? 1 : CldRoute.getSelectMulRouteIndex());
										}
										break;
									}	
								}
							}
						}
					}
				}
				// The hook's return value replaces ret; this class returns it unchanged.
				ret = onPlanFail(ret, errInfo);
			
			// ***********************算路成功后续处理************************************
			} else {
				onPlanSucess();
			}
			CldLog.i(CldRoute.TAG ,"cal result:" + ret);

			CldRoute.setPlanningRoute(false);
			// Runs after both outcomes, so restored points are saved as well.
			CldRoute.saveParams();
		}
		return ret;
	}

	/**
	 * 参数检查
	 * 
	 * @return
	 */
	@Override
	protected int routePlanParamCheck() {
		int ret;
		if (routePlanParam == null) {
			ret = -1000;
			return ret;
		}

		HPRPPosition start = this.routePlanParam.start;
		HPRPPosition destination = this.routePlanParam.destination;

		// 起终点检查结果不影响返回值
		if (CldRouteUtis.checkRPPoint(start) && CldRouteUtis.checkRPPoint(destination)
				&& CldRouteUtis.isSameRPPoint(start, destination)) {
		}
		// Zero lets plan() proceed; any other value is returned to the caller.
		ret = CldRouteUtis.checkCanOnLineCalc(routePlanParam);
		return ret;
	}


	/**
	 * 设置引擎是否记录行驶轨迹
	 * 
	 * @param isSave 是否记录行驶轨迹
	 */
	protected void setRecordHistory(boolean isSave){
		HPHistoryPositionAPI historyPositionApi = CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI();
		// Without a history API the recording state is left untouched.
		if(null != historyPositionApi)
			historyPositionApi.switchAdding(isSave);
	}

	/**
	 * Empty hook; subclasses may override it to act before the engine is touched.
	 */
	@Override
	protected void onPlanStart() {
	}

	@Override
	protected int onPlanFail(int ret, HPRPErrorInfo errInfo) {
		return ret;
	}

	@Override
	protected void onPlanSucess() {
		setCldRouteParams();
	}

	/**
	 * 算路成功后根据规划参数设置路线参数
	 */
	protected void setCldRouteParams() {
		// Storing the request object means later edits by the caller change what recovery compares
		// and replans.
		CldRoute.resetLocalRouteParams();
		lastRouteSucessPlanParam = routePlanParam;
		CldRoute.setPlanMode(routePlanParam.planMode);
		CldRoute.setPlanOption(routePlanParam.planOption);
		CldMapView mapView = CldMapUpdater.getMapView();
		if (null != mapView) {
			CldMapOptions mapOption = mapView.getMapOption();
			// Re-applies the view's current options to the same view.
			mapView.setMapOption(mapOption);
		}
		// The refresh type is 1 while navigating and 3 otherwise.
		if (CldGuide.isInNaviStatus()) {
			CldGuide.setNaviRefreshType(1);
		} else {
			CldGuide.setNaviRefreshType(3);
		}
		CldWalkRoute.clearWalkMarker();
	}

	@Override
	public RouteType getRouteType() {
		// Identifies this planner as producing car routes.
		return RouteType.CAR;
	}

	@Override
	public int destroy() {
		// No resources are held, so there is nothing to release and 0 is always returned.
		return 0;
	}
}
