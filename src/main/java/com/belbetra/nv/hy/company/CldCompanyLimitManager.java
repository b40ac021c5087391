/*
 * Requests enterprise restriction and warning data for the roads still ahead on the current route,
 * and hands the results to the guidance engine and to CldLimitManager. renewEnterpriseLimit
 * collects road UIDs ahead of the car and joins them with "|". It attaches the truck dimensions
 * from the last successful plan and clears the shared warning list before sending the request. The
 * listener then turns returned limits into HPCustomRestrict entries for addCustomRestrict and
 * notifies the limit listener. It also adds each warning, with its distance from the route start,
 * to the shared list that the guiders read on every refresh.
 */
package com.belbetra.nv.hy.company;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.limit.ICldLimitListener;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class CldCompanyLimitManager {
	private static CldCompanyLimitManager instance = null;

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static CldCompanyLimitManager getInstance() {
		if (instance == null) {
			instance = new CldCompanyLimitManager();
		}
		return instance;
	}

	/**
	 * 用路线前方的40个uid请求企业限行数据，并更新企业限行与沿途提示
	 */
	public int renewEnterpriseLimit(String corpid) {
		// Only the remaining distance from this query is used; it bounds the UID lookup so that
		// only roads still ahead of the car are requested.
		HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
		HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
		CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
		ArrayList<HPRoutePlanAPI.HPRoadUID> uids = CldRoute.getRoadUids(40, out_lpRemDistance.getData());
		StringBuilder sb = new StringBuilder();
		// Joins the UIDs without a trailing separator; for example, UIDs 11, 12 and 13 become
		// "11|12|13".
		for (int i = 0; i < uids.size(); i++) {
			HPRoutePlanAPI.HPRoadUID uid = uids.get(i);
			sb.append(uid.UID);
			if (i != uids.size() - 1) {
				sb.append("|");
			}
		}
		CldSapKDeliveryParam.CldDeliCorpLimitRouteParm deliCorpLimitRouteParm = new CldSapKDeliveryParam.CldDeliCorpLimitRouteParm();
		deliCorpLimitRouteParm.curTaskCorpId = corpid;
		deliCorpLimitRouteParm.req = 0;
		deliCorpLimitRouteParm.uid = sb.toString();
		CldLog.i(CldLimitManager.TAG, "onGetCorpLimitResult curTaskCorpId:" + deliCorpLimitRouteParm.curTaskCorpId);
		CldLog.i(CldLimitManager.TAG, "onGetCorpLimitResult uid:" + deliCorpLimitRouteParm.uid);

		// Truck dimensions are copied only when the last successful plan carried a truck setting;
		// otherwise these request fields keep the defaults of the param class.
		RoutePlanParam routePlanParam = CldRoutePlanner.lastRouteSucessPlanParam;
		if (routePlanParam != null && routePlanParam.truckSetting != null) {
			HPOSALDefine.HPTruckSetting trset = routePlanParam.truckSetting;
			deliCorpLimitRouteParm.tht = trset.iHeight;
			deliCorpLimitRouteParm.tad = trset.iAxleLoad;
			deliCorpLimitRouteParm.twh = trset.iWidth;
			deliCorpLimitRouteParm.twt = trset.iWeight;
			deliCorpLimitRouteParm.tvt = trset.ulVehicleType;
		}
		// Warnings left from an earlier request would otherwise remain alongside the new ones.
		// Until the listener fires, the guiders find no warnings to announce.
		CldLimitManager.getInstance().enterpriseAlongRouteWarning.clear(); // 先清空好，之后在回调中添加
		// The outcome arrives only through this listener, so the return value below says nothing
		// about whether the request succeeded.
		CldKDeliveryAPI.getInstance().getRouteCorpLimitData(deliCorpLimitRouteParm,
				new CldKDeliveryAPI.ICldDeliGetCorpLimitListener() {

					@Override
					public void onGetCorpLimitResult(int errCode, List<CldSapKDeliveryParam.CldDeliCorpLimit> limitList, int limitTotal,
							List<CldSapKDeliveryParam.CldDeliCorpWarning> warningList, int warningTotal) {
						CldLog.i(CldLimitManager.TAG, "onGetCorpLimitResult errCode:" + errCode);
						CldLog.i(CldLimitManager.TAG, "onGetCorpLimitResult limitList:" + limitList);
						CldLog.i(CldLimitManager.TAG, "onGetCorpLimitResult warningList:" + warningList);
						// On a non-zero errCode nothing is added, so the warning list stays empty
						// after the earlier clear and no restrictions are sent to the engine.
						if (errCode == 0) {
							// At most 128 limits are passed to the engine; with 130 returned
							// limits, the loop stops after the first 128.
							HPGuidanceAPI.HPCustomRestrict[] hpLimitArray = new HPGuidanceAPI.HPCustomRestrict[128];
							int limitCount = 0;
							if (limitList != null) {
								for (CldSapKDeliveryParam.CldDeliCorpLimit corLimit : limitList) {
									if (limitCount >= hpLimitArray.length) {
										break;
									}
									HPGuidanceAPI.HPCustomRestrict customLimit = new HPGuidanceAPI.HPCustomRestrict();
									customLimit.CellID = corLimit.cellid;
									customLimit.UID = corLimit.uid;
									customLimit.Distance = 0; // 如何获取距离起点的距离？
									// The lengths are the character counts of the same strings
									// assigned to pwszRoadName and pwszVoiceText below.
									customLimit.LenOfRoadName = corLimit.roadName.length();
									customLimit.LenOfVoiceText = corLimit.voiceContent.length();
									customLimit.LimitHeight = (int) corLimit.limitHeight;
									customLimit.LimitLong = (int) corLimit.limitLong;
									customLimit.LimitWidth = (int) corLimit.limitWidth;
									customLimit.LimitWeight = (int) corLimit.limitWeight;
									customLimit.LimitType = corLimit.limitType;
									customLimit.ProhibitType = corLimit.prohibitType;
									customLimit.pwszRoadName = corLimit.roadName;
									customLimit.pwszVoiceText = corLimit.voiceContent;
									customLimit.X = corLimit.x;
									customLimit.Y = corLimit.y;
									hpLimitArray[limitCount++] = customLimit;
								}
							}

							if (warningList != null) {
						
								for (CldSapKDeliveryParam.CldDeliCorpWarning corWarning : warningList) {

									 // Null entries are skipped, so the shared list holds only
									 // non-null warnings.
									 if (corWarning !=null) {
										
										 CldEnterpriseWarning enterpriseWarning = new CldEnterpriseWarning();
											enterpriseWarning.cellid = corWarning.cellid;
											enterpriseWarning.corpid = corWarning.corpid;
											enterpriseWarning.roadName = corWarning.roadName;
											enterpriseWarning.uid = corWarning.uid;
											enterpriseWarning.voiceContent = corWarning.voiceContent;
											enterpriseWarning.x = corWarning.x;
											enterpriseWarning.y = corWarning.y;
											HPDefine.HPWPoint p = new HPDefine.HPWPoint();
											p.x = enterpriseWarning.x;
											p.y = enterpriseWarning.y;
											HPDefine.HPLongResult dis = new HPDefine.HPLongResult();
											// This distance from the route start is what the
											// guiders later compare with the distance already
											// driven.
											CldRoute.getDistanceToStart(p, dis);
											enterpriseWarning.distance = dis.getData();

											CldLimitManager.getInstance().enterpriseAlongRouteWarning
													.add(enterpriseWarning);
									}
								}
							}

							// The engine and the listener are called only when at least one limit
							// was converted, and both receive the same count.
							if (limitCount > 0) {
								CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().addCustomRestrict(hpLimitArray, limitCount);
								// The listener field is read and called under
								// CldLimitManager.syncLock.
								synchronized (CldLimitManager.syncLock) {
									ICldLimitListener limitChangeListener = CldLimitManager.getInstance().limitChangeListener;
									if (limitChangeListener != null) {
										limitChangeListener.onAddCustomRestrict(limitCount);
									}
								}
							}
							CldLog.i(CldLimitManager.TAG, "addCustomRestrict limitCount:" + limitCount);
						}
					}

				});
		// Always returns 0.
		return 0;
	}

}
