/*
 * Plans a waybill route by filling the engine's online route parameters, asking the engine for a
 * request URL, sending that URL with the corporate and task ids to the delivery service, and
 * importing the returned route package into the engine. Truck weight is swapped for 1 around
 * engine calls, depending on the weight flags, and then restored. After a successful plan, the
 * destination is added to history, route 1 is selected, enterprise limits are renewed and the
 * multi-route cache is synced. The planned enterprise route, its active flag and the enterprise id
 * live in static CldWayBillRoute state, which is freed on destroy and before a newly imported
 * route is stored.
 */
package com.belbetra.nv.hy.company;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.EnterpriseRoutePlanParam;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.planner.impl.CldRouteOnlinePlanner;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPHistoryPositionAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPRoutePlanAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * <p>
 * 类描述: 云的在线路线规划
 * </p>
 * 
 */
public class CldRouteWayBillPlanner extends CldRouteOnlinePlanner {
    /**
     * Reused across plans on this instance: submitData2EnginCal fills it, then passes it to
     * getRouteURL and later to importRoutePackage.
     */
    protected HPRoutePlanAPI.HPOnLineRouteParams onLineRouteParams = new HPRoutePlanAPI.HPOnLineRouteParams();
    
	/**
	 * Set only after a successful import: true when the server reports isRoute == 1 and also
	 * returns routeInfo; the value is copied into CldWayBillRoute.isEnterpriseRouteActive.
	 */
	private boolean isEnterpriseRoute = true;
	
    public CldRouteWayBillPlanner(RoutePlanParam routePlanParam) {
        super(routePlanParam);
    }

    @Override
    protected void onPlanStart() {
    	// setParams and setTruckParams can receive different weights; for example, with iWeight
    	// 30, truckWeightFlag false and truckWeightPalyFlag true, setParams gets 30 and
    	// setTruckParams gets 1. With truckWeightFlag true, both get 30, and with both flags
    	// false, both get 1.
    	HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
    	if (truckSetting != null) {
    		short w = truckSetting.iWeight;
    		if (!routePlanParam.truckWeightFlag && !routePlanParam.truckWeightPalyFlag) {
    			truckSetting.iWeight = 1;
    		}
        	routePlanApi.setParams(3, truckSetting);
    		routePlanApi.setTruckCalcRouteRule(0);
    		if (!routePlanParam.truckWeightFlag) {
    			truckSetting.iWeight = 1;
    		} else {
    			truckSetting.iWeight = w;
    		}
        	routePlanApi.setTruckParams(truckSetting);
        	// Restores the caller's weight, so the shared setting object ends unchanged after the
        	// engine has copied what it needs.
        	truckSetting.iWeight = w;
    	}
    	// Truck parameters are applied before the base class starts planning.
    	super.onPlanStart();
    }
    
    @Override
    public int destroy() {
		// Clears the static planned enterprise route state before the base planner is torn down.
		CldWayBillRoute.free();
		return super.destroy();
    }
    
    @Override
    protected void onPlanSucess() {
        CldLimitManager.getInstance().clearCldLimitInfo();
        super.onPlanSucess();
        //规划成功后，添加到历史里面
        HPHistoryPositionAPI.HPHistoryPositionItem item = new HPHistoryPositionAPI.HPHistoryPositionItem();
        // Builds a history entry from the destination coordinates; a fixed label is used when the
        // destination has no name.
        item.eType = 3;
        item.eSourceType = 1;
        HPDefine.HPWPoint pt = new HPDefine.HPWPoint();
        pt.x = routePlanParam.destination.getPoint().x;
        pt.y = routePlanParam.destination.getPoint().y;
        if(!TextUtils.isEmpty(routePlanParam.destination.uiName)){
        	item.uiName = routePlanParam.destination.uiName;
        }else {
        	 item.uiName = "地图上的点";
		}
        item.setPoint(pt);
        HPHistoryPositionAPI api = CldNvBaseEnv.getHpSysEnv().getHistoryPositionAPI();
        api.addItem(item);
        
        // Not checked for null here; the builder creates this planner only when enterpriseParam is
        // non-null.
        EnterpriseRoutePlanParam enterpriseRoutePlanParam = routePlanParam.enterpriseParam;
        
        // Selects route 1, renews limits for this corporation, processes the limit data, and then
        // syncs the multi-route cache, in that order.
        CldRoute.selectMulRoute(1);
        CldCompanyLimitManager.getInstance().renewEnterpriseLimit(enterpriseRoutePlanParam.corpid);
        CldLimitManager.getInstance().dealHpLimitData();
        CldRoute.mulRouteCachePlanSync();
    }
    
    @Override
    protected int  submitData2EnginCal() {
    	
    	// Receives the request URL that the engine derives from onLineRouteParams; that URL is the
    	// payload sent to the delivery service.
    	HPDefine.HPString strURL = new HPDefine.HPString();
        onLineRouteParams.setStart(routePlanParam.start);
        onLineRouteParams.setDest(routePlanParam.destination);
        // OP_AVOID_TMC is OP_REQUEST_TMC|0x10, so useTMC needs both bits set, and any such value
        // also sets downloadTMC through the OP_REQUEST_TMC check above.
        if ((routePlanParam.planOption & RoutePlanOption.OP_REQUEST_TMC) == RoutePlanOption.OP_REQUEST_TMC) {
            onLineRouteParams.downloadTMC = true;
        }
        if ((routePlanParam.planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT) {
            onLineRouteParams.isMulti = true;
        }
        if ((routePlanParam.planOption & RoutePlanOption.OP_AVOID_TMC) == RoutePlanOption.OP_AVOID_TMC) {
            onLineRouteParams.useTMC = true;
        }

        HPMapAPI.HPMapCarIconInfo carIconInfo = new HPMapAPI.HPMapCarIconInfo();
        HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        
        // When neither the map view nor GL is ready, carIconInfo keeps its freshly constructed
        // values, and those become the direction.
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            pMapView.getCarIconInfo(true, false, carIconInfo);
        }
        
        onLineRouteParams.direction = carIconInfo.iCarDir;
        onLineRouteParams.eRpCondition = (byte) routePlanParam.planMode;

        ArrayList<HPRoutePlanAPI.HPRPPosition> passLst = routePlanParam.passLst;
        ArrayList<HPRoutePlanAPI.HPRPPosition> avoidLst = routePlanParam.avoidLst;

        HPRoutePlanAPI.HPRPErrorInfo errInfo = routePlanParam.errInfo;
        int success = 0;

        short len = 0;
        int i = 0;

        // A null or empty pass list leaves numOfPass and the pass array as they were on this
        // reused params object.
        if (passLst != null) {
            len = (short) passLst.size();
            if (len > 0) {
                onLineRouteParams.numOfPass = len;
                HPRoutePlanAPI.HPRPPosition[] pass = new HPRoutePlanAPI.HPRPPosition[len];
                for (i = 0; i < len; i++) {
                    pass[i] = passLst.get(i);
                }
                onLineRouteParams.setPass(pass);
            }
        }

        // A non-empty avoid list replaces the avoid array; an empty but non-null list leaves it
        // untouched.
        if (avoidLst != null) {
            len = (short) avoidLst.size();
            if (len > 0) {
                onLineRouteParams.numOfAvoid = len;
                HPRoutePlanAPI.HPRPPosition[] avoids = new HPRoutePlanAPI.HPRPPosition[len];
                for (i = 0; i < len; i++) {
                    avoids[i] = avoidLst.get(i);
                }
                onLineRouteParams.setAvoid(avoids);
            }
        } else {
            // With no avoid list, avoids are cleared and a single road UID with cell 0 and UID 0
            // is set.
            onLineRouteParams.numOfAvoid = 0;
            onLineRouteParams.setAvoid(null);

            onLineRouteParams.numOfARoad = 1;
            HPRoutePlanAPI.HPRoadUID[] aRoadUID = new HPRoutePlanAPI.HPRoadUID[1];
            HPRoutePlanAPI.HPRoadUID roadUid = new HPRoutePlanAPI.HPRoadUID();
            roadUid.CellID = 0;
            roadUid.UID = 0;
            aRoadUID[0] = roadUid;
            onLineRouteParams.setaRoadUID(aRoadUID);
        }
        //设置货车参数
		HPOSALDefine.HPTruckSetting truckSetting = routePlanParam.truckSetting;
		// Only truckWeightFlag decides here: weight 1 is sent unless the flag is set, and the
		// original weight is put back after the setting is handed over.
		if (truckSetting != null) {
    		short w = truckSetting.iWeight;
    		if (!routePlanParam.truckWeightFlag) {
    			truckSetting.iWeight = 1;
    		}
			onLineRouteParams.setTruckSetting(truckSetting);
    		truckSetting.iWeight = w;
		}
        
        CldLog.i(CldRoute.TAG, "routePlanApi.getAvoidedCount():"+routePlanApi.getAvoidedCount());
        // success starts as the engine's URL return code and is kept as the result when there is
        // no enterprise parameter.
        success = routePlanApi.getRouteURL(onLineRouteParams, strURL);
        String knglrd = strURL.getData();
        CldLog.i(CldRoute.TAG, "getRouteURL:" + knglrd);
        CldLog.i(CldRoute.TAG, "getRouteURL ret:" + success);
        if ((strURL != null) && (routePlanParam.enterpriseParam != null)) {
            // declare variables to receive request result data.
            CldSapKDeliveryParam.CldCorpRouteInfo oldRouteInfo = CldWayBillRoute.getPlannedEnterpriseRoute();
            CldSapKDeliveryParam.CldDeliCorpRoutePlanResult routePlanRet;
            
            // During navigation with a previously planned route, that route's routeid and naviid
            // are sent; otherwise both are sent as 0.
            if (CldGuide.isInNaviStatus() && oldRouteInfo != null) {
                routePlanRet = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(1, routePlanParam.enterpriseParam.corpid, routePlanParam.enterpriseParam.taskid, oldRouteInfo.routeid, oldRouteInfo.naviid, 0, knglrd);
            } else {
            	routePlanRet = CldKDeliveryAPI.getInstance().requestCorpRoutePlan(1, routePlanParam.enterpriseParam.corpid, routePlanParam.enterpriseParam.taskid, 0, 0, 0, knglrd);
            }
            // A null response gives -1, and a non-zero errCode is returned as it is; otherwise
            // rpData must be longer than 64 bytes to be imported.
            if(routePlanRet== null) {
            	success = -1;
            } else if (routePlanRet.errCode != 0) {
                CldLog.i(CldRoute.TAG, "onGetCorpRoutePlan ret:" + routePlanRet.errCode);
                success = routePlanRet.errCode;
            }
            else {
                CldLog.i(CldRoute.TAG, "onGetCorpRoutePlan ret:" + routePlanRet.errCode);
                if ((routePlanRet.rpData != null) && (routePlanRet.rpData.length > 64)) {
                    int iRet = routePlanApi.importRoutePackage(onLineRouteParams, routePlanRet.rpData, routePlanRet.rpData.length);
                    CldLog.i(CldRoute.TAG, "cal importRoutePackage ret:" + iRet);
                    CldLog.i(CldRoute.TAG, "cal result.routeInfo:" + routePlanRet.routeInfo);
                    // On import code 0, the previous static route is freed before the new route
                    // info, active flag and enterprise id are stored.
                    if (iRet == 0) {
                    	CldWayBillRoute.free();
                        // For example, isRoute 1 with routeInfo present gives true; isRoute 0, or
                        // a missing routeInfo, gives false.
                        isEnterpriseRoute = (routePlanRet.isRoute == 1) && (routePlanRet.routeInfo != null) ? true : false;
                        success = 0;
                        if (routePlanRet.routeInfo != null) {
                        	CldWayBillRoute.setPlannedEnterpriseRoute(routePlanRet.routeInfo);
                        }
                        CldWayBillRoute.isEnterpriseRouteActive = isEnterpriseRoute;
                        CldWayBillRoute.enterpriseId = routePlanParam.enterpriseParam.corpid;

                        // overwrite the route package file only if it already exists
                        File routeFile = new File(CldNvBaseEnv.getAppPath()+"/enterPrise.ums");
                        if(routeFile.exists()) {
                            // A write failure is only printed, so success stays 0.
                            try (FileOutputStream fout = new FileOutputStream(routeFile)) {
                                fout.write(routePlanRet.rpData, 0, routePlanRet.rpData.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        // The engine's import error code becomes the result, and error details are
                        // fetched only when the caller supplied errInfo.
                        if (errInfo != null) {
                            routePlanApi.getErrorInfo(errInfo);
                            CldLog.i(CldRoute.TAG, "cal errInfo.getRpRet:" + errInfo.lRpRet);
                        }
                        success = iRet;
                    }
                }
                else if ((routePlanRet.rpData != null) && (routePlanRet.rpData.length <= 64)) {
                    // Packages of 64 bytes or fewer are rejected without being imported.
                    success = -1;
                }
                else {
                	CldLog.i(CldRoute.TAG, "requestCorpRoutePlan :result.rpData is empty!");
                    success = -1;
                }
            }
        }
        return success;
    }
    
    @Override
    public RouteType getRouteType() {
    	// Identifies this planner as the waybill route type.
    	return RouteType.WAYBILL;
    }
}
