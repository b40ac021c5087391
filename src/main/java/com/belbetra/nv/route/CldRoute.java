/*
 * Keeps static route-planning state and wraps the navigation engine's route plan API. It covers
 * start, destination, pass and avoid points, plan mode and option, choosing and highlighting among
 * alternative routes, and sets of avoided road UIDs. init must run first, because many methods
 * dereference routePlanApi, which init assigns. Asynchronous planning, yaw replanning when isSync
 * is true, and most road-avoid operations go to one single-thread executor, so they run one at a
 * time in submit order and report back through listener callbacks on that thread. Static flags
 * track planning, yaw replanning, multi-route selection and user cancellation across calls.
 * Several getters select an alternative route for a moment and then replan from cache to restore
 * the unselected state.
 */
package com.belbetra.nv.route;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.check.CldCheckManager;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.narrowroad.CldNaRoadManager;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.nv.route.assist.RoutePlanMode;
import com.belbetra.nv.route.assist.RoutePlanOption;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.RouteDetailItem;
import com.belbetra.nv.route.entity.RouteDetailItemComparator;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IAvoidRoadListner;
import com.belbetra.nv.route.listener.ICancleAvoidRoadListner;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.listener.IYawingRePlanListener;
import com.belbetra.nv.route.planner.BaseCldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlanner;
import com.belbetra.nv.route.planner.CldRoutePlannerFactory;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldTask;

import hmi.mapctrls.HPMapAPI.HPMapUserSettings;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPPointer;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDRDInfo;
import hmi.packages.HPKintrAPI;
import hmi.packages.HPKintrAPI.HPKINTRROUTESRCHTYPE;
import hmi.packages.HPLocAPI.HPLocRefreshResult;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPErrorInfo;
import hmi.packages.HPRoutePlanAPI.HPRPLink;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPRoutePlanAPI.HPRPSegment;
import hmi.packages.HPRoutePlanAPI.HPRPSuggestRestrictInfo;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * Title: 路线规划管理类
 * </p>
 * <p>
 * Description: 提供路线规划操作方法
 * </p>
 **/
public class CldRoute {
    /**
     * Message of the IllegalArgumentException that init throws when it gets a null system
     * environment or a null route plan API.
     */
    private static final String ERROR_INIT_ROUTE = "CldRoute_cldroute init error.";

    /**
     * Supplies the map view for getCurNaviPos and the location API that yaw replanning uses to
     * save the current position.
     */
    private static HPSysEnv sysEnv = null;
    /**
     * Engine handle behind almost every call here; it stays null until init succeeds, and the
     * guarded getters return 0 or -1 in that case.
     */
    private static HPRoutePlanAPI routePlanApi = null;
    /**
     * Used only to malloc and free the native buffer that holds the in-memory route copy.
     */
    private static HPOSEXAPI OSEXAPI = null;
    /**
     * Last parameters given to planRoute; the asynchronous fallback and yaw replanning change its
     * planOption, planNetMode, start and truckSetting in place.
     */
    private static RoutePlanParam routePlanParam;
    /**
     * Planner made by the factory in the latest planRoute call; clearRoute destroys it, and a
     * later planRoute replaces it.
     */
    public static BaseCldRoutePlanner routePlanner;
    /**
     * Number of consecutive failed yaw replans; it scales the wait between attempts and picks the
     * offline and truck-licence fallbacks. Success and init reset it to 0.
     */
    private static AtomicInteger autoReplanCount = new AtomicInteger(0);

    /**
     * Wall-clock milliseconds of the last yaw replan that passed the interval check; 0 after init,
     * so the first attempt is never delayed.
     */
    private static long lastAutoReplanTime = 0;

    /**
     * Set while an avoid operation on the executor is running and cleared by cancleRoutePlan;
     * yawingReplanRoute does nothing while it is true.
     */
    private static AtomicBoolean isPlanningRoute = new AtomicBoolean(false);
    /**
     * Keeps yaw replans from overlapping; it is set before the job is queued and cleared in the
     * job's finally block.
     */
    private static AtomicBoolean isYawingReplanningRoute = new AtomicBoolean(false);

    /**
     * Number of alternative routes, set from outside through setMultRouteMum and re-read from the
     * engine's error info after an avoid replan when it was above 1; 0 means a single route.
     */
    private static int multRouteMum = 0;
    /**
     * Plan mode that getRoutePlanMode returns and that is packed into the low byte of each
     * multi-route condition value.
     */
    private static int planMode = 1;
    /**
     * Plan option bits; the avoid operations swap it for OP_REQUEST_TMC when OP_MULT is set, so
     * after one avoid replan the multi-route bit is gone.
     */
    private static int planOption = 0;

    /**
     * True after selectMulRoute picked an alternative; the cached replan methods and
     * resetLocalRouteParams set it back to false.
     */
    private static AtomicBoolean isSelectMulRoute = new AtomicBoolean(false);
    
    /**
     * Last index given to selectMulRoute, from 1 to 3; resetLocalRouteParams sets it back to 1.
     */
    private static int selectMulRouteIndex = 1;
    private static int highLightMulRouteIndex = 0;

    /**
     * Written by cancleRoutePlan on the caller's thread and read by the planning job on the
     * executor thread, so it is volatile.
     */
    private static volatile boolean isUsrCanclePlan = false;

    /**
     * Base wait of 5000 ms between yaw replans, multiplied by the failure count while online;
     * 30000 ms is the cap, and both still fit a short, whose limit is 32767.
     */
    public final static short YAWING_PLAN_INTERVALTIME = 5 * 1000;
    public final static short MAX_YAWING_PLAN_INTERVALTIME = 30 * 1000;
    /**
     * Local copy of the avoided road UIDs; getAvoidRoadUIDs returns it when the engine reports
     * none, and setAvoidRoadUIDs replaces it with the list it was given.
     */
    private static ArrayList<HPRoadUID> hpRoadUIDBeanLst = new ArrayList<HPRoadUID>(); // 回避记录

    /**
     * Native buffer made by copyRoute2Memory and freed by copyMemory2Route or clearRoute;
     * sizeofSugRouteMemory holds its byte size, and 0 means no usable copy.
     */
    private static HPPointer pbRouteBuffer;
    private static int sizeofSugRouteMemory = 0;
    public static boolean useEnginMethodBackAndRecover = true;
    /**
     * Capacity of the UID buffer in getRoadUids; a result that fills all 128 slots triggers the
     * retry in the four-argument overload.
     */
    public final static short ONE_ROAD_MAX_UIDS_NUM = 128;
    public final static byte ONE_UID_MAX_SHAPES_NUM = 30;
    /**
     * avoidRoadByUIDs refuses with -1201 once 20 UIDs are already avoided; getAvoidRoadUIDs reads
     * into a buffer of 20 + 10 = 30 slots.
     */
    private static final byte MAX_AVOID_LIMIT = 20;
    private static final byte MAX_ONLINE_MULROUTE_NUM = 4;


	/**
	 * One worker thread, so planning, yaw replans and avoid jobs never run at the same time;
	 * unInit shuts it down and sets it to null, and init or the asynchronous planRoute create a
	 * new one.
	 */
	private static ExecutorService routePlanThreadPool = Executors.newSingleThreadExecutor();
    
   
    /**
     * Type of the last successful plan; when it is WALK, TMC refresh stays off after a failed or
     * cancelled plan, and walking markers are redrawn after a yaw replan.
     */
    public static RouteType routeType = RouteType.NONE;

    public static String TAG = "RP";


    /**
     * -1 until initDefaultAvoid runs once, then 0, 4, 10 or 14; mulRouteCachePlanSync replans only
     * while the number of avoided roads is at or below it.
     */
    private static int defaultAvoideSize = -1;
    /**
     * Route tags and ETAs filled by saveRouteAttr; list position 0 holds engine route 1.
     * clearRoute sets both lists to null, which the getters accept.
     */
    public static List<String> mRouteAttr=new ArrayList<String>();
    public static List<Integer> mRouteEtaTime=new ArrayList<Integer>();
    
    public static RoutePlanParam getRoutePlanParam(){
    	return routePlanParam;
    }
    
    public static boolean isMulRouteSelected(){
    	return isSelectMulRoute.get();
    }

    public static boolean isPlanningRoute() {
        return isPlanningRoute.get();
    }

    public static void setPlanningRoute(boolean isPlanningRoute) {
        CldRoute.isPlanningRoute.set(isPlanningRoute);
    }

    public static boolean isYawingReplanningRoute() {
        return isYawingReplanningRoute.get();
    }

    public static void setYawingReplanningRoute(boolean isYawingReplanningRoute) {
        CldRoute.isYawingReplanningRoute.set(isYawingReplanningRoute);
    }

    public static int getHighLightMulRouteIndex(){
    	return highLightMulRouteIndex;
    }

    /**
     * 取消路线规划
     */
    public static int cancleRoutePlan() {
        // Both flags are set before the engine is asked to cancel, so the planning job sees
        // isUsrCanclePlan as soon as plan returns and reports onRoutePlanCancle instead of success
        // or failure.
        isPlanningRoute.set(false);
        isUsrCanclePlan = true;
        return routePlanApi.cancelRouteCalc();
    }

    /**
     * 设置多路线数目
     * 
     * @param multRouteMum
     */
    public static void setMultRouteMum(int multRouteMum) {
        CldRoute.multRouteMum = multRouteMum;
    }

    /**
     * 是否包含轮渡同一条路线下
     * 
     * @return
     */
    public static boolean containFerry() {
        // Asks the engine about ferries on the route for the stored plan mode, not for a chosen
        // alternative.
        return routePlanApi.containFerry(getRoutePlanMode());
    }

    /**
     * 当前方案是否含有高速
     * 
     * @param index
     * @return
     */
    public static boolean containHighWay(int index) {
        boolean containHighWay = false;
        boolean isSelectMulRouteTemp = false;
        // With several routes, none selected yet and bit 0x08 in planOption, the given route is
        // selected first so that the detail items belong to it; the cached replan afterwards
        // restores the unselected state.
        if (!isSelectMulRoute.get() && getNumOfMulRoute() > 0) {
            // The temporary selection goes through selectMulRoute, which accepts only indexes 1 to
            // 3; any other index leaves the flag false, so no cached replan follows.
            if ((CldRoute.planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT) {
                isSelectMulRouteTemp = CldRoute.selectMulRoute(index) == 0;
            }
        }

        // The scan stops at the first route detail item whose eRoadType is 2 or more; an empty
        // detail list gives false.
        for (int i = 0; i < CldGuide.getNumOfRouteDetailItem(); i++) {
            if (2 <= CldGuide.getRouteDetailItem(i).eRoadType) {
                containHighWay = true;
                break;
            }
        }
        if (isSelectMulRouteTemp) {
            mulRouteCachePlan(null);
        }
        return containHighWay;
    }

    public static void init(HPSysEnv sysEnv) {

        // The field is set before the null check, so a failed init leaves sysEnv null and
        // routePlanApi unchanged.
        CldRoute.sysEnv = sysEnv;

        if (sysEnv == null) {
            throw new IllegalArgumentException(ERROR_INIT_ROUTE);
        }

        routePlanApi = sysEnv.getRoutePlanAPI();
        OSEXAPI = sysEnv.getOSEXAPI();
        if (routePlanApi == null) {
            throw new IllegalArgumentException(ERROR_INIT_ROUTE);
        }
        // unInit leaves the executor null; this recreates it so jobs can be submitted again after
        // a later init.
        if(routePlanThreadPool==null){
        	routePlanThreadPool = Executors.newSingleThreadExecutor();
        }
        if (routePlanThreadPool == null) {
            throw new IllegalArgumentException("create threadPool fail.");
        }

        if (hpRoadUIDBeanLst == null) {
            hpRoadUIDBeanLst = new ArrayList<HPRoadUID>();
        }

        // Registers the engine callback listener, then resets the back-off counter, the last
        // replan time and both busy flags, so a new session starts with no wait before its first
        // yaw replan.
        CldEngine.getInstance().registEngineListener(new CldRouteEngineRecallListener());
        autoReplanCount.set(0);
        lastAutoReplanTime = 0;
        isPlanningRoute.set(false);
        isYawingReplanningRoute.set(false);

    }

    /**
     * 当前有无路线
     * 
     * @return
     */
    public static boolean isPlannedRoute() {
        // A route counts as planned only when the engine reports a selected condition above 0 and
        // at least one route. For an online plan with alternatives the local multRouteMum supplies
        // the count instead of the engine; before init the result is false.
        boolean planned = false;
        if (routePlanApi != null) {
            final int iSelConNum = routePlanApi.getCurSelectedCondition();
            final int iRouteNum;
            if (isOnlineRoute() && multRouteMum > 0) {
                iRouteNum = multRouteMum;
            } else {
                iRouteNum = routePlanApi.getNumOfRoutes();
            }
            if (iSelConNum > 0 && iRouteNum > 0) {
                planned = true;
            }
        }

        return planned;

    }

    /**
     * 当前路线上高速总里程
     * 
     * @param routeSeq 路线顺序
     * @return
     */
    public static int getTotalHightWayDisOfRoute(int routeSeq) {
        // Sums the lengths of highway links from the current segment and link to the end of the
        // route, using the engine's current position indexes; routeSeq does not take part in the
        // sum. A highway link at segment 0, link 0 adds only StartToNodeDistance, the last link of
        // the last segment adds only NodeToEndDistance, and any other highway link adds its full
        // Length.
        int distance = 0;
        HPLongResult pDetialIdx = new HPLongResult();
        HPLongResult pSugLinkIdx = new HPLongResult();
        HPLongResult piSegIdx = new HPLongResult();
        HPLongResult piLinkIdx = new HPLongResult();
        routePlanApi.getCurSegIdxAndLinkIdx(pDetialIdx, pSugLinkIdx, piSegIdx, piLinkIdx);

        short curSegIdx = (short) piSegIdx.getData();
        short curLinkIdx = (short) piLinkIdx.getData();

        HPLongResult pNumOfDLinks = new HPLongResult();
        HPLongResult pNumOfSegments = new HPLongResult();
        routePlanApi.getNumOfItems(pNumOfDLinks, pNumOfSegments);
        int numOfSegments = pNumOfSegments.getData();
        HPRPLink ptRpLink = new HPRPLink();
        HPRPSegment ptRpSegment = new HPRPSegment();
        int numsOfLinksAtSegment = 0;
        // Segments or links the engine fails to return are skipped without stopping the loop, and
        // the total so far is kept.
        for (int seg = curSegIdx; seg < numOfSegments; seg++) {

            if (routePlanApi.getSegmentByIndex((short) seg, ptRpSegment) == 0) {
                numsOfLinksAtSegment = ptRpSegment.NumOfLinks;
                for (int i = curLinkIdx; i < numsOfLinksAtSegment; i++) {
                    if (routePlanApi.getLinkByIndex((short) seg, (short) i, ptRpLink) == 0) {
                        if (1 == ptRpLink.IfHighway) {
                            // Example: with the vehicle at segment 0, link 0 on a highway link of
                            // length 900 whose StartToNodeDistance is 400, that link adds 400.
                            if (seg == 0 && i == 0) {
                                distance = distance + ptRpSegment.StartToNodeDistance;
                            } else if (seg == numOfSegments - 1 && i == numsOfLinksAtSegment - 1) {
                                distance = distance + ptRpSegment.NodeToEndDistance;
                            } else {
                                distance = distance + ptRpLink.Length;
                            }
                        }

                    }
                }
            }
            // Only the current segment starts at the current link; every later segment is read
            // from link 0.
            curLinkIdx = 0;
        }

        return distance;
    }

    public static int getNumOfRoutes() {

        // Returns 0 before init; this is the engine's count, which isPlannedRoute can replace with
        // multRouteMum for online routes.
        return routePlanApi != null ? routePlanApi.getNumOfRoutes() : 0;
    }
    
    public static String getRouteTag(int index){
		// Index 0 maps to engine route 1; an index out of range, or a call after clearRoute, gives
		// an empty string.
		return (mRouteAttr!=null&& mRouteAttr.size()>index ? mRouteAttr.get(index):"");    	
    }
    
    public static int getETATime(int index){
		// Same mapping as getRouteTag; out of range or cleared gives 0.
		return  (mRouteEtaTime!=null&& mRouteEtaTime.size()>index ? mRouteEtaTime.get(index):0);    	
    }

    
    

    /**
     * 获取当前位置信息
     * 
     * @return
     */
    public static HPRPPosition getCurNaviPos() {
        HPRPPosition started = new HPRPPosition();
        // The position is the centre of map view 0, not a GPS fix, and it always carries the fixed
        // name 我的位置; yaw replanning uses it as the new start.
        HPMapView mMapView = sysEnv.getMapView();
        HPWPoint sPoint = new HPWPoint();
        mMapView.getCenter(0, sPoint);
        started.setPoint(sPoint);
        started.uiName = "我的位置";
        return started;
    }

    /***
     * 获取当前设置的路线类型
     * 
     * @return int
     */
    public static int getPlanCondition() {
        // The engine's raw selected-condition value is narrowed to a byte before it is converted.
        int condition = routePlanApi.getCurSelectedCondition();
        condition = HPRoutePlanAPI.NAVI_HC_RP_GETCONDITION((byte) condition);
        return condition;
    }

    public static int getYvsBRestrictionNumByIndex() {
        // Passes -1 as the index rather than a route number.
        return routePlanApi.getYvsBRestrictionNumByIndex(-1);
    }

    /**
     * 获取当前规划策略
     * 
     * @return
     */
    public static int getPlanOption() {

        return planOption;
    }

    /***
     * 根据算路方案index获取对应conditon
     * 
     * @return int
     */
    public static int getMulRouteIndexCondition(int idx, int planMode) {

        // Packs the plan mode into the low byte and the route index into the next byte. Example:
        // idx 2 and planMode 1 give 0x0201, which is 513; getMulRouteCondition(513) returns 1 and
        // getMulRouteindex(513) returns 2.
        return (planMode & 0xFF) | (idx & 0xFF) << 8;
    }

    /**
     * 根据conditon获取对应算路方案
     * 
     * @param index
     * @return
     */
    public static int getMulRouteCondition(int index) {

        return index & 0xFF;
    }

    /**
     * 根据conditon获取对应行程顺序
     * 
     * @param index
     * @return
     */
    public static int getMulRouteindex(int index) {

        return (index >> 8) & 0xFF;
    }

    /**
     * 当前规划条件下多条线数目
     */
    public static int getNumOfMulRoute() {
        return multRouteMum;
    }

    public static int getMulRouteDisAndTime(int index, HPLongResult out_totalDistance,
            HPLongResult out_totalTime) {
        // Uses the stored planMode, so the packed condition matches the one used by select and
        // highlight.
        int conditonIndex = CldRoute.getMulRouteIndexCondition(index, planMode);
        return CldGuide.getMulRouteTotalDistanceAndTime(conditonIndex, out_totalDistance,
                out_totalTime);
    }

    /***
     * 多路线点击命中测试
     * 
     * @return int
     */

    public static int hitMultRouteTest(int x, int y, int routeLineWidth, int scalLevel) {
        int index = -1;
        HPLPoint clickPoint = new HPLPoint();
        // Returns -1 unless the map view exists or GL is initialised, or when the screen point
        // cannot be converted to world coordinates.
        if (CldMapApi.isMapViewCreated || CldBaseGlobalvas.getInstance().bInitGl) {
            HPWPoint wPoint = CldCoordUtil.screen2World(x, y);
            if (wPoint != null) {
                clickPoint.x = wPoint.x;
                clickPoint.y = wPoint.y;
                HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
                HPLongResult hr = new HPLongResult();
                HPLongResult vr = new HPLongResult();
                int scalValue = mapView.getScaleValue(scalLevel);
                // The hit tolerance is the larger of the horizontal and vertical map units per
                // pixel times the line width. Example: 3 and 4 units with width 5 give 20 map
                // units.
                mapView.getMapUnitsPerVSNPixel(1, hr, vr);

                // 取水平和垂直中的最大值
                int lMapPointSize = (hr.getData() > vr.getData() ? hr.getData() : vr.getData())
                        * routeLineWidth;

                HPLRect out_ptWorldClip = new HPLRect();
                mapView.getWorldClip(out_ptWorldClip);

                index = routePlanApi.hittestMultiRoute(clickPoint, lMapPointSize, scalValue,
                        out_ptWorldClip);

            }
        }

        return index;
    }

    public static int getMulRouteSingleRoutePlanModeByIndex(int index, boolean isSetAvoidTmc) {
        // Reads the condition code for the given route index and maps it to a plan mode.
        int planMode = 0;
        HPLongResult out_ConditionCode = new HPLongResult();
        HPLongResult out_AvoidCode = new HPLongResult();
        routePlanApi.getEachConditionByIdx(index, out_ConditionCode, out_AvoidCode);
        // MOD_MIN_TIME is tested before MOD_LESS_HIGHWAY, so a code with both bits set returns
        // MOD_MIN_TIME; a code with neither returns MOD_RECOMMEND.
        if ((out_ConditionCode.getData() & RoutePlanMode.MOD_MIN_TIME) == RoutePlanMode.MOD_MIN_TIME) {

            planMode = RoutePlanMode.MOD_MIN_TIME;
        }

        else if ((out_ConditionCode.getData() & RoutePlanMode.MOD_LESS_HIGHWAY) == RoutePlanMode.MOD_LESS_HIGHWAY) {

            planMode = RoutePlanMode.MOD_LESS_HIGHWAY;
        } else {
            planMode = RoutePlanMode.MOD_RECOMMEND;
            // 设置是否躲避拥堵
            if (isSetAvoidTmc) {
                // With isSetAvoidTmc the recommend case returns 100 instead of MOD_RECOMMEND; the
                // other two cases ignore the flag.
                planMode = 100;
            }
        }
        return planMode;
    }

    /***
     * 高亮多路线中的一条
     * 
     * @return int
     */
    public static int highlightMulRoute(int index) {
        // 高亮
        int highlightResult = -1;
        // Only indexes 1 to 3 are accepted; 0 or 4 returns -1 and leaves highLightMulRouteIndex
        // unchanged.
        if (index > 0 && index < 4) {
            int idxCondition = CldRoute.getMulRouteIndexCondition(index, planMode);
            routePlanApi.highlight(idxCondition);
            highLightMulRouteIndex = index;
            highlightResult = 0;
        }
        return highlightResult;
    }

    /**
     * 
     * 获取RoadUID集的形状点
     * 
     * @return int
     */
    public static int getShapePointsOfRoadUIDEx(HPRoadUID[] in_ptRoadUID, int lNumOfRoadUIDs,
            HPWPoint[] out_ptPoints, HPLongResult in_out_lpNumOfPoints) {

        return routePlanApi.getShapePointsOfRoadUIDEx(in_ptRoadUID, lNumOfRoadUIDs, out_ptPoints,
                in_out_lpNumOfPoints);
    }

    /***
     * 选择多路线中的一条
     * 
     * @return int
     */
    public static int selectMulRoute(int index) {

        int i = -1;
        // Same 1 to 3 range as highlightMulRoute. On success the selection flag and index are
        // recorded and the engine parameters are saved; outside the range it returns -1 and
        // nothing changes.
        if (index > 0 && index < 4) {
            int idxCondition = CldRoute.getMulRouteIndexCondition(index, planMode);
            routePlanApi.select(idxCondition);
            isSelectMulRoute.set(true);
            selectMulRouteIndex=index;
            saveParams();
            i = 0;
        }

        return i;

    }
    
    public static int getSelectMulRouteIndex(){
    	return selectMulRouteIndex;
    }
    
    
    public static int setRouteShowMode(int routeShowMode) {
    	int ret=-1;
    	if(routePlanApi!=null){
            // Modes 0 and 1 show the currently selected condition and write 0 or 1 into the map's
            // eDisplayRouteMode, returning the result of setUserSettings. Mode 2 shows condition 0
            // and returns the engine's result; any other mode, or a missing API, returns -1.
            switch (routeShowMode) {
            case 0:
            case 1:
            	routePlanApi.display(routePlanApi.getCurSelectedCondition());
                HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
                HPMapUserSettings userSetting = new HPMapUserSettings();
                mapView.getUserSettings(userSetting);
                userSetting.eDisplayRouteMode = (short) (routeShowMode == 0 ? 0 : 1);
                ret=mapView.setUserSettings(userSetting);
                break;
            case 2:
            	ret=routePlanApi.display(0);
                break;
            default:
                break;
            }
    	}
    	return ret;
    }
    
    public static HPWPoint getRestructPos(HPRPSuggestRestrictInfo restrictInfo) {
        HPRPLink linkinfo = new HPRPLink();
        // Returns the end node of the link just before the restriction. Within a segment that is
        // link LinkIndex - 1. At link 0 of a later segment it is the last link of the previous
        // segment; for example SegIndex 3 and LinkIndex 0 read segment 2, link NumOfLinks - 1. At
        // segment 0, link 0 it uses the restriction's own link.
        if (restrictInfo.LinkIndex > 0) {
            routePlanApi.getLinkByIndex(restrictInfo.SegIndex, (short) (restrictInfo.LinkIndex - 1),
                    linkinfo);
        } else if (restrictInfo.LinkIndex == 0 && restrictInfo.SegIndex > 0) {
            HPRPSegment tRpSegment = new HPRPSegment();
            routePlanApi.getSegmentByIndex((short) (restrictInfo.SegIndex - 1), tRpSegment);
            routePlanApi.getLinkByIndex((short) (restrictInfo.SegIndex - 1),
                    (short) (tRpSegment.NumOfLinks - 1), linkinfo);

        } else {
            routePlanApi.getLinkByIndex(restrictInfo.SegIndex, restrictInfo.LinkIndex, linkinfo);
        }

        int x = linkinfo.ToNodeX;
        int y = linkinfo.ToNodeY;

        HPWPoint mHPWPoint = new HPWPoint();
        mHPWPoint.x = x;
        mHPWPoint.y = y;

        return mHPWPoint;
    }

    /***
     * 上次规划缓存同步算路
     * 
     * @return int
     */
    public static int mulRouteCachePlanSync() {
        // Returns -1 unless alternatives exist and the avoided-road count is at most
        // defaultAvoideSize. Before the first planRoute that limit is -1, so nothing happens.
        int result = -1;
        int multRoute = getNumOfMulRoute();
        if (multRoute > 0 && getAvoidRoadUIDs().size()<=defaultAvoideSize) {
            // The selection flag is cleared even when only one alternative exists; in that case no
            // plan runs and -1 is returned.
            isSelectMulRoute.set(false);
            if (multRoute > 1) {
                result = routePlanApi.plan(getRoutePlanMode(), planOption);
            }
        }
        return result;
    }

    /**
     * Always returns -1; the real result reaches the listener. With avoided roads present, or with
     * one route or none, it reports success at once without replanning.
     */
    public static int mulRouteCachePlan(final IRoutePlanListener routPlanListener) {
        int result = -1;
        if (routPlanListener != null) {
            routPlanListener.onRoutePlanStart();
        }
        if (getNumOfMulRoute() > 1) {
            if (getAvoidRoadUIDs().size() > 0){
            	 if(routPlanListener!=null){
            		 routPlanListener.onRoutePlanSucess();
            	 }
            }else {
                isSelectMulRoute.set(false);
            	// The replan runs on the CldTask executor, not on the route-plan thread, and uses
            	// planMode and planOption as they are when the task runs.
            	CldTask.execute(new Runnable() {
					
					@Override
					public void run() {
						int result = routePlanApi.plan(planMode, planOption);
						 if (result == 0){ 
				        	if(routPlanListener!=null){
				        		routPlanListener.onRoutePlanSucess();
				        	}
			        	}else{
	        				if(routPlanListener!=null){
			        			routPlanListener.onRoutePlanFail(result);
		        			}
			        	}
					}
				});
            }

        } else {
        	if(routPlanListener!=null){
        		routPlanListener.onRoutePlanSucess();
	       }
        }

        return result;
    }
    
    public static int getRouteTmcStateNum(){
    	return routePlanApi.getRpRoadTMCStateNum();
    	
    }
     
    public static int getRouteTmcItem(int index, HPLongResult dis, HPOSALDefine.NaviMdRPRoadTmcStateItem tmcItem){
    	return routePlanApi.getRpRoadTMCStateItem(index, dis, tmcItem);
    	
    }

    /**
     * Converts the missing-city IDs in a failed plan's error info into district names. IDs of 0 or
     * below and lookups with an empty name at element 1 are skipped; a null errInfo or an empty ID
     * array gives an empty list.
     */
    public static ArrayList<String> getOffLineFailMissCitys(HPRPErrorInfo errInfo){
    	ArrayList<String> missCitys=new ArrayList<String>();
        if (errInfo != null) {
            int[] missCityIds = errInfo.getLpMissingCityIDs();
            if (missCityIds != null && missCityIds.length > 0) {
                for (int i = 0; i < missCityIds.length; i++) {
                    int cityId =missCityIds[i];
                    if(cityId>0){
                        Object[] startCityStr = CldSearchUtils.getSingleDistrict(cityId, 2);
                        if (startCityStr!=null && !TextUtils.isEmpty((String) startCityStr[1])) {
                        	missCitys.add((String) startCityStr[1]);
                        }
                    }
                }
           }
       }
        return missCitys;
    }

    /**
     * 规划路线
     * 
     * @param routePlanParam 算路参数
     * @param routPlanListener 算路状态监听器
     * @return 0 成功
     */
    public static int planRoute(RoutePlanParam routePlanParam, final IRoutePlanListener routPlanListener) {
        // Asynchronous form: it returns 0 at once, and the outcome comes only through the
        // listener.
        return planRoute(routePlanParam, false, routPlanListener);
    }

    /**
     * Writes online parameter 13 to the engine: 120 when refresh is on, 0 when it is off.
     */
    private static void doRefreshTMC(boolean refresh) {
        HPLongResult tmcIntervel = new HPLongResult();
        if (refresh) {
            tmcIntervel.setData(120);
        } else {
            tmcIntervel.setData(0);
        }

        // Reached through CldNvBaseEnv rather than the stored sysEnv, so it does not depend on
        // init having stored one.
        CldNvBaseEnv.getHpSysEnv().getCommonAPI().setOnlineParams(13, tmcIntervel);
    }

    /**
     * Runs its body only the first time, when the value is still -1. The two offline-map checks
     * add 4 and 10, so the result is 0, 4, 10 or 14.
     */
    private static void initDefaultAvoid() {
    	if(defaultAvoideSize==-1){
    		defaultAvoideSize=0;
        	 HPLongResult  longResult=new  HPLongResult();
        	 longResult.setData(440400);
        	 if(CldMapMgrUtil.isOfflineMapExist(null, longResult)){
        		 defaultAvoideSize+=4;
        	 }
        	 HPLongResult  longResult1=new  HPLongResult(); ;
        	 longResult1.setData(440300);
        	 if(CldMapMgrUtil.isOfflineMapExist(null, longResult1)){
        		 defaultAvoideSize+=10;
        	 }
    	}		
    }

    public static int planRoute(RoutePlanParam routePlanParam, boolean isSync, final IRoutePlanListener routPlanListener) {
        // Every call resets the arrival-announcement flag and the locator's location before a new
        // planner is made, and the listener hears onRoutePlanStart before planning begins.
        CldGuide.isPlayArriveDest=false;   
        CldLocator.setLocation(null, false);
        initDefaultAvoid();
        if(routPlanListener!=null)
        	routPlanListener.onRoutePlanStart();
        
        
        // The factory picks the planner from the parameters; walking turns TMC refresh and the HY
        // functions off and sets voice mode 2. Other types take the voice mode from settings,
        // defaulting to 1, and turn TMC refresh on.
        routePlanner = CldRoutePlannerFactory.createRoutePlanner(routePlanParam);
        if (routePlanner != null && routePlanner.getRouteType() == RouteType.WALK) {
            CldNvSetting.setNaviVoicePlayMod(2);
            doRefreshTMC(false);
            CldEngine.getInstance().openHYFunc(false);
        } else {
            // HY functions are enabled only for freight and waybill routes and disabled for every
            // other non-walking type.
            CldNvSetting.setNaviVoicePlayMod(CldSetting.getInt("CldNvSetting_naviVoicePlayMod",
                    0x00000001));
            doRefreshTMC(true);

            // 卡车和运单加引擎限速信息内容
            if (routePlanner != null && (routePlanner.getRouteType() == RouteType.FREIGHT
                    || routePlanner.getRouteType() == RouteType.WAYBILL)) {
                CldEngine.getInstance().openHYFunc(true);
            } else {
                CldEngine.getInstance().openHYFunc(false);
            }
            // With a custom location source, route parameter 16 is set to 10 before planning; yaw
            // replanning does the same on its offline path.
            if (CldLocator.isUseCustomLocation()) {
                HPLongResult longResult = new HPLongResult();
                longResult.setData(10);
                routePlanApi.setParams(16, longResult);
            }
        }

        // Stored before planning so that yaw replanning and the failure fallback can read and
        // change the same object.
        CldRoute.routePlanParam=routePlanParam;
        isUsrCanclePlan = false;
        // The synchronous path returns the planner's code directly. On success it records the
        // route type; on failure it sets TMC refresh from the previous route type. Unlike the
        // asynchronous path, it does not call saveRouteAttr or the limit and check managers.
        if (isSync) {
            int ret = routePlanner.plan();
            if (ret == 0) {
                routeType = routePlanner.getRouteType();
            } else {
                doRefreshTMC(routeType == RouteType.WALK ? false : true);
            }
            return ret;
        } else {
        	if(routePlanThreadPool==null){
        		routePlanThreadPool = Executors.newSingleThreadExecutor();
        	}
        	// Captured in a final local, so a later planRoute that replaces the static planner
        	// does not change the planner this queued job uses.
        	final BaseCldRoutePlanner planner = routePlanner;
        	routePlanThreadPool.submit(new Runnable() {

                @Override
                public void run() {
                    int result = planner.plan();
                    HPRPErrorInfo errInfo = planner.getCalFailReason();
                    // The offline fallback is tried only for a failed plan without enterprise
                    // parameters, a result other than 4 and 5, and an error info present whose
                    // lRpRet is not 123.
                    if (result != 0 && routePlanParam.enterpriseParam == null) {
                        if (result != 4
                                && result != 5
                                && (errInfo != null
                                        && errInfo.lRpRet != 123)) {
                            // planNetMode 2 retries with option 0 and net mode 1 when the engine's
                            // current route is not online. planNetMode 3 retries with net mode 0
                            // and OP_MULT cleared when the route is online, filterPlanError
                            // accepts the code and offline calculation is possible.
                            switch (routePlanParam.planNetMode) {

                                case 2:
                                    // 如果算路失败且返回路线不是在线路线，切换到离线算路
                                    if (!isOnlineRoute()) {
                                        // These changes stay in the shared parameter object, so
                                        // later yaw replans see the downgraded option and net
                                        // mode.
                                        routePlanParam.planOption = 0;
                                        routePlanParam.planNetMode = 1;
                                        BaseCldRoutePlanner routePlanner2 = CldRoutePlannerFactory.createRoutePlanner(routePlanParam);
                                        result = routePlanner2.plan();
                                    }
                                    break;
                                case 3:
                                    if (isOnlineRoute() && filterPlanError(errInfo.lRpRet)
                                            && CldRouteUtis.isCanOffLineCalc(routePlanParam)) {
                                        // 切换到离线
                                        routePlanParam.planOption = routePlanParam.planOption & (~RoutePlanOption.OP_MULT);
                                        // The retry planner is not stored in routePlanner, and on
                                        // success the route type is still read from the first
                                        // planner.
                                        routePlanParam.planNetMode = 0;
                                        BaseCldRoutePlanner routePlanner2 = CldRoutePlannerFactory.createRoutePlanner(routePlanParam);
                                        result = routePlanner2.plan();
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    // Cancellation is checked after planning and any fallback, so a cancel wins
                    // even when the plan succeeded; TMC refresh is then set from the previous
                    // route type.
                    if (isUsrCanclePlan) {
                        doRefreshTMC(routeType == RouteType.WALK ? false : true);
                        if(routPlanListener!=null)
                       	 routPlanListener.onRoutePlanCancle();
                    } else {
                        // On success the route attributes are cached first, then limit data is
                        // processed; narrow-road and check data follow only for project type 2 or
                        // when bit 2 of the engine init type is set.
                        if (result == 0) {
                            routeType = planner.getRouteType();
                            saveRouteAttr();
                            CldLimitManager.getInstance().dealHpLimitData();
                            if (CldNvBaseEnv.getProjectType() == 2
                                    || (CldEngine.getInstance().enginInitType & 2) == 2) {
                                CldNaRoadManager.getInstance().dealHpLimitData();
                                CldCheckManager.getInstance().dealCheckData();
                            }
                            if(routPlanListener!=null)
                           	 routPlanListener.onRoutePlanSucess();
                        } else {
                            // TMC refresh goes back to the state of the previous route type,
                            // because the walking branch above may have turned it off for this
                            // attempt.
                            doRefreshTMC(routeType == RouteType.WALK ? false : true);
                            if(routPlanListener!=null)
	                          if (result ==-1 && errInfo!=null) {
	                              routPlanListener.onRoutePlanFail(errInfo.lRpRet);
	                          }else{
	                        	  routPlanListener.onRoutePlanFail(result);
	                          }
                        }
                    }
                }
            });
        }
        // The job is only queued here, so 0 does not mean that planning succeeded.
        return 0;

    }

    /**
     * Points rejected by checkRPPoint are ignored without any signal; only x, y and the name reach
     * the engine.
     */
    public static void addPass(HPRPPosition pass) {
        if (CldRouteUtis.checkRPPoint(pass)) {
            HPWPoint passPos = new HPWPoint();
            passPos.x = pass.getPoint().x;
            passPos.y = pass.getPoint().y;
            routePlanApi.addPassed(passPos, pass.uiName);
        }
    }

    public static void clearPass() {
        // clearPass and clearAvoid differ only in the flag given to clearParams, 8 or 4;
        // clearAvoidRoadUIDs also passes 4.
        routePlanApi.clearParams(8);
    }

    public static void addAvoid(HPRPPosition avoid) {
        if (CldRouteUtis.checkRPPoint(avoid)) {
            HPWPoint avoidPos = new HPWPoint();
            avoidPos.x = avoid.getPoint().x;
            avoidPos.y = avoid.getPoint().y;
            routePlanApi.addAvoided(avoidPos, avoid.uiName);
        }
    }

    public static void clearAvoid() {
        routePlanApi.clearParams(4);
    }

    /**
     * 偏航时自己回算
     * 
     * @param refreshResult 导航中引擎刷新返回结果
     * @param yawingRePlanListener 结果通知
     */
    public static void yawingReplanRoute(final HPLocRefreshResult refreshResult,
            final IYawingRePlanListener yawingRePlanListener, boolean isSync) {
        // Skips the call when a yaw replan or an avoid job is already running, when the engine did
        // not ask for a replan, or when no route exists.
        if (!isYawingReplanningRoute() && !isPlanningRoute() && refreshResult.blNeedToReplan
                && isPlannedRoute()) {
            // The flag is set on the caller's thread before the job is queued, so a second refresh
            // arriving in between is skipped.
            setYawingReplanningRoute(true);
            // Pass points are dropped only when guidance reports they have already been passed, so
            // the new route does not lead back to them.
            if (getNumOfPass() > 0) {
                if (CldGuide.isOverPass) {
                    clearPass();
                }
            }

            // isSync true queues this job on the route-plan thread; false runs it on the caller's
            // thread.
            Runnable yaWingRunnable = new Runnable() {

                @Override
                public void run() {
                    try {

                        setYawingReplanningRoute(true);

                        int replanResult;
                        long curTime = System.currentTimeMillis();
                        // Back-off: online the wait is failures × 5000 ms, capped at 30000;
                        // offline it is a fixed 5000. Example: 3 failures online wait 15000 ms, 7
                        // failures wait 30000, 7 failures offline wait 5000. Returning early here
                        // skips the listener and keeps lastAutoReplanTime, and the finally block
                        // still clears the flag.
                        int autoReplanCountTemp = autoReplanCount.get();
                        // 每次回算之间有个时间间隔
                        if (autoReplanCountTemp > 0) {

                            long intervalTime = autoReplanCountTemp * YAWING_PLAN_INTERVALTIME;
                            if (CldPhoneNet.isNetConnected()) {
                                if (intervalTime >= MAX_YAWING_PLAN_INTERVALTIME) {
                                    intervalTime = MAX_YAWING_PLAN_INTERVALTIME;
                                }
                            } else {
                                intervalTime = YAWING_PLAN_INTERVALTIME;
                            }
                            if (curTime - lastAutoReplanTime < intervalTime) {
                                return;
                            }
                        }

                        // The current route is backed up before any replan, so a failure can
                        // recover it below.
                        routePlanApi.backup();
                        if (yawingRePlanListener != null) {
                            yawingRePlanListener.onYaWingRePlanRouteStart();
                        }

                        // With a custom location source and offline recalculation allowed, the
                        // route is cleared and planned again from the map centre in offline mode
                        // with option 0, instead of the engine's replan.
                        if (CldLocator.isUseCustomLocation()
                                && CldRouteUtis.isCanOffLineReCalc()) {
                            HPLongResult longResult = new HPLongResult();
                            longResult.setData(10);
                            routePlanApi.setParams(16,
                                    longResult);
                            clearRoute_Engin();
                            setStart(getCurNaviPos());
                            setCalRouteNetAction(0);
                            replanResult = routePlanApi.plan(getRoutePlanMode(), 0);
                        } else {
                            // The engine replan is told whether the refresh reported a
                            // disturbance, meaning any eDisturbedType other than 0.
                            replanResult = routePlanApi.replan(refreshResult.eDisturbedType != 0);

                            // After exactly six earlier failures on an online route, an offline
                            // replan from the map centre replaces the replan result when offline
                            // recalculation is possible.
                            if (autoReplanCountTemp == 6 && isOnlineRoute()) {
                                if (CldRouteUtis.isCanOffLineReCalc()) {
                                    clearRoute_Engin();
                                    setStart(getCurNaviPos());
                                    setCalRouteNetAction(0);
                                    replanResult = routePlanApi.plan(getRoutePlanMode(), 0);

                                }
                            } else if (routePlanParam != null && CldRoutePlanner.lastRouteSucessPlanParam!=null) {

                                // Truck licence fallback. After a failed replan with three or more
                                // earlier failures, a licence type of 8 becomes 4 and a full plan
                                // runs. Otherwise, if the licence type differs from the last
                                // successful plan's, that type is restored and a full plan runs.
                                HPTruckSetting tkSet1 = CldRoutePlanner.lastRouteSucessPlanParam.truckSetting;
                                HPTruckSetting tkSet2 = routePlanParam.truckSetting;
                                // Both branches plan from the map centre, writing the new start
                                // and truck setting into routePlanParam, with OP_REQUEST_TMC only
                                // when the route is online and the network is up, otherwise option
                                // 0.
                                if (replanResult != 0 && autoReplanCountTemp >= 3 && tkSet2 != null) {
                                    if (tkSet2.uiLicenseNumberType == 8) {
                                        clearRoute_Engin();
                                        tkSet2.uiLicenseNumberType = 4;
                                        routePlanApi.setTruckParams(tkSet2);
                                        setStart(getCurNaviPos());
                                        routePlanParam.truckSetting = tkSet2;
                                        routePlanParam.start = getCurNaviPos();
                                        routePlanParam.planOption = (isOnlineRoute()
                                                && CldPhoneNet.isNetConnected())
                                                        ? RoutePlanOption.OP_REQUEST_TMC
                                                                : 0;
                                        replanResult = routePlanApi.plan(getRoutePlanMode(),
                                                routePlanParam.planOption);
                                    }
                                } else if (tkSet2 != null && tkSet1 != null
                                        && tkSet1.uiLicenseNumberType != tkSet2.uiLicenseNumberType) {
                                    // Restores the licence type that produced the last successful
                                    // plan, even if the engine replan already succeeded.
                                    clearRoute_Engin();
                                    tkSet2.uiLicenseNumberType = tkSet1.uiLicenseNumberType;
                                    routePlanApi.setTruckParams(tkSet2);
                                    setStart(getCurNaviPos());
                                    routePlanParam.truckSetting = tkSet2;
                                    routePlanParam.start = getCurNaviPos();
                                    routePlanParam.planOption = (isOnlineRoute()
                                            && CldPhoneNet.isNetConnected())
                                                    ? RoutePlanOption.OP_REQUEST_TMC
                                                            : 0;
                                    replanResult = routePlanApi.plan(getRoutePlanMode(),
                                            routePlanParam.planOption);
                                }
                            }

                        }
                        // Updated only when an attempt was really made, so the next back-off is
                        // measured from this try.
                        lastAutoReplanTime = curTime;

                        // Failure restores the route backed up above and raises the back-off
                        // count; success resets it to 0 and redraws walking markers for a walk
                        // route.
                        if (replanResult != 0) {
                            routePlanApi.recover();
                            autoReplanCount.getAndIncrement();
                            if (yawingRePlanListener != null) {
                                yawingRePlanListener.onYaWingRePlanRouteFailed(replanResult);
                            }
                        } else {
                            autoReplanCount.getAndSet(0);
                            if(routeType == RouteType.WALK){
                               CldWalkRoute.drawWalkMarker();
                            }
                            if (yawingRePlanListener != null) {
                                yawingRePlanListener.onYaWingRePlanRouteSuccess();
                            }
                        }

                        // After either outcome the current position is saved and becomes the new
                        // start, so the next replan starts from here.
                        sysEnv.getLocAPI().saveCurrentPosition();
                        HPRPPosition hpStart = getCurNaviPos();
                        // 保护措施,防止坐标错误导致程序崩溃
                        if (CldRouteUtis.checkRPPoint(hpStart)) {
                            setStart(hpStart);
                        }

                    } catch (Exception e) {
                        // Any exception is printed and swallowed; the finally block still clears
                        // the flag so later yaw replans are not blocked.
                        e.printStackTrace();

                    } finally {
                        setYawingReplanningRoute(false);
                    }

                }
            };
            
            // Runs on the route-plan thread when isSync is true; if the executor has been shut
            // down and set to null, the job is not run.
            if (isSync) {
            	if(routePlanThreadPool!=null){
            		routePlanThreadPool.submit(yaWingRunnable);
            	 }
            } else {
                yaWingRunnable.run();
            }
        }
    }

    public static HPRPPosition getStart() {
        // Returns a new position filled by the engine.
        HPRPPosition hpStart = new HPRPPosition();
        routePlanApi.getStarted(hpStart);
        return hpStart;
    }

    public static void setStart(HPRPPosition hpStart) {
        if (CldRouteUtis.checkRPPoint(hpStart))
            routePlanApi.setStarted(hpStart.getPoint(), hpStart.uiName);
    }

    public static int getNumOfPass() {
        return routePlanApi != null ? routePlanApi.getPassedCount() : 0;
    }

    public static int getNumOfAvoid() {
        return routePlanApi != null ? routePlanApi.getAvoidedCount() : 0;
    }

    /**
     * Returns an empty position for a negative index, before init, or when no avoid points exist;
     * an index at or above the count is passed to the engine unchecked. getPass follows the same
     * rule.
     */
    public static HPRPPosition getAvoid(int index) {
        HPRPPosition hpAvoid = new HPRPPosition();
        // 防止外部越界
        if (index >= 0 && routePlanApi != null && getNumOfAvoid() > 0) {
            routePlanApi.getAvoided(index, hpAvoid);
        }
        return hpAvoid;
    }

    public static HPRPPosition getPass(int index) {
        HPRPPosition hpPass = new HPRPPosition();
        if (index >= 0 && routePlanApi != null && getNumOfPass() > 0) {
            routePlanApi.getPassed(index, hpPass);
        }
        return hpPass;
    }

    public static HPRPPosition getDestination() {
        HPRPPosition hpDestination = new HPRPPosition();
        routePlanApi.getDestination(hpDestination);
        return hpDestination;
    }

    public static void setDestination(HPRPPosition hpDst) {
        // Invalid destinations are ignored, so the engine keeps its previous one.
        if (CldRouteUtis.checkRPPoint(hpDst))
            routePlanApi.setDestination(hpDst.getPoint(), hpDst.uiName);
    }

    /**
     * @Title: avoidRoadByRoadDetailItem @Description:在路线详情上回避指定点开始的路段。目前只提供起点（传入参数>= 1） 传入参数1 - 2 --> 回避路线详情点1-2的路，不包含点2） @param itemIndex 路线详情点的索引 大于等于1</br>
     *         小于RD点个数-2（最后索引是终点） @param avoidRoadListner 回避回调 @return void 返回类型 @exception
     */

    public static void avoidRoadByRoadDetailItem(final int itemIndex,
            final IAvoidRoadListner avoidRoadListner) {
        // 起点和终点都不允许回避
        if (itemIndex > 0 && itemIndex < CldGuide.getNumOfRouteDetailItem() - 1) {

        	// Allowed indexes exclude the first and last detail points; with 5 items only 1 to 3
        	// are accepted, and anything else gets onAvoidFail(-1) at once. The job runs on the
        	// route-plan thread and does not set isPlanningRoute.
        	routePlanThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Snapshot of the avoided UIDs taken before the engine changes them; on
                    // failure the engine list is cleared and this snapshot is restored.
                    List<HPRoadUID> allAvoidRoadUIDLst = getAvoidRoadUIDs();
                    int result = CldGuide.avoidRoadByRouteDetaiItem(itemIndex);
                    if (result == 0) {
                        if (avoidRoadListner != null) {
                            avoidRoadListner.onAvoidSucess();
                        }
                        for (HPRoadUID uid : getAvoidRoadUIDs()) {
                            CldLog.i(TAG, "onAvoidSucess : allAvoidRoadUIDLst = uid:" + uid.UID
                                    + "cellid" + uid.CellID);
                        }
                    } else {
                        clearAvoidRoadUIDs();
                        setAvoidRoadUIDs(allAvoidRoadUIDLst);
                        if (avoidRoadListner != null) {
                            avoidRoadListner.onAvoidFail(result);
                        }
                        CldLog.i(TAG, "onAvoidFail : result = " + result);

                    }
                }
            });

        } else {
            if (avoidRoadListner != null) {
                avoidRoadListner.onAvoidFail(-1);
            }
        }
    }

    /**
     * Counts every pair in which a route detail UID matches a requested UID, so one road appearing
     * on several items counts more than once. Returns true when the count is below the number
     * requested. Example: 2 requested UIDs and one match give 1 < 2, so true; two or more matches
     * give false.
     */
    private static boolean checkAvoidIsSucces(List<HPRoadUID> needAvoidRoadUIDLst) {

        int numOfNeedAvoidUid = needAvoidRoadUIDLst.size();
        int numCount = 0;
        for (int i = 0; i < CldGuide.getNumOfRouteDetailItem(); i++) {
            List<HPRoadUID> hpRDItemUids = CldGuide.getRouteDetaiUIDs(i);
            for (int j = 0; j < hpRDItemUids.size(); j++) {
                HPRoadUID roadItemUid = hpRDItemUids.get(j);
                CldLog.i(TAG, "checkAvoidIsSucces roadItemUid:" + roadItemUid.UID + ","
                        + roadItemUid.CellID);
                for (int k = 0; k < needAvoidRoadUIDLst.size(); k++) {
                    HPRoadUID needAvoidRoadUID = needAvoidRoadUIDLst.get(k);
                    if (CldRouteUtis.isSameRoadUid(roadItemUid, needAvoidRoadUID)) {
                        numCount++;
                    }
                }
            }
        }
        boolean isExsit = false;
        if (numCount < numOfNeedAvoidUid) {
            isExsit = false;
        } else {
            isExsit = true;
        }
        CldLog.i(TAG, "checkAvoidIsSucces isExsit" + isExsit);
        return !isExsit;
    }

    /**
     * The link ID is narrowed to a short before it reaches the engine.
     */
    public static int getRoadUidByLinkId(int cellID, int linkID, short iNumOfUID,
            HPRoadUID[] out_ptRoadUIDs) {
        return routePlanApi.getRoadUIDByLinkID(cellID, (short) linkID, iNumOfUID, out_ptRoadUIDs);
    }

    /**
     * @Title: avoidRoadByUIDs @Description: 回避通过RoadUID集（指定点的行驶方向） @param needAvoidRoadUIDLst RoadUID集 @param
     * avoidRoadListner 回避回调 @return void 返回类型 @exception
     */

    public static void avoidRoadByUIDs(final List<HPRoadUID> needAvoidRoadUIDLst,
            final IAvoidRoadListner avoidRoadListner) {
    	// Unusable UIDs are removed from the caller's list in place, so the caller sees the
    	// filtered list afterwards.
    	if(needAvoidRoadUIDLst!=null){
    		Iterator<HPRoadUID> it = needAvoidRoadUIDLst.iterator();
    		while(it.hasNext()){
    			if(!CldRouteUtis.isUseableRoadUid(it.next())){
    				it.remove();
    			}
    		}
    	}
    	
        // An empty list after filtering, a null list, or a missing API reports -1200 at once on
        // the caller's thread.
        if (routePlanApi != null && needAvoidRoadUIDLst != null && needAvoidRoadUIDLst.size() > 0) {
        	routePlanThreadPool.submit(new Runnable() {

                @Override
                public void run() {

                    // isPlanningRoute stays true for the whole job, which blocks yaw replanning
                    // until every exit path below clears it.
                    setPlanningRoute(true);
                    // Keeps the original avoided set for rollback and works on a copy, so merging
                    // never changes the snapshot.
                    List<HPRoadUID> allAvoidRoadUIDLstOrg = getAvoidRoadUIDs();
                    List<HPRoadUID> allAvoidRoadUIDLst = new ArrayList<HPRoadUID>();
                    allAvoidRoadUIDLst.addAll(allAvoidRoadUIDLstOrg);
                    
                    List<HPRoadUID> needAvoidRoadUIDLstTemp = new ArrayList<HPRoadUID>();
                    needAvoidRoadUIDLstTemp.addAll(needAvoidRoadUIDLst);

                    // Only the roads already avoided are counted against the limit, before the new
                    // UIDs are merged.
                    if (allAvoidRoadUIDLst.size() >= MAX_AVOID_LIMIT) {
                        if (avoidRoadListner != null) {
                            avoidRoadListner.onAvoidFail(-1201);
                        }
                        setPlanningRoute(false);
                        return;
                    }
                    
                    // 过滤重复
                    if (needAvoidRoadUIDLstTemp.size() > 0) {
                        // For each road already avoided, the first matching new UID is removed.
                        // Example: existing [A, B] and new [B, C] leave [C]. The loop stops early
                        // once no new UIDs remain.
                        for (int i = 0; i < allAvoidRoadUIDLst.size(); i++) {
                            HPRoadUID roadUid1 = allAvoidRoadUIDLst.get(i);
                            for (int j = 0; j < needAvoidRoadUIDLstTemp.size(); j++) {
                                HPRoadUID roadUid2 = needAvoidRoadUIDLstTemp.get(j);
                                if (CldRouteUtis.isSameRoadUid(roadUid1, roadUid2)) {
                                	needAvoidRoadUIDLstTemp.remove(j);
                                    
                                    break;
                                }
                            }
                            if (needAvoidRoadUIDLstTemp.size() <= 0) {
                                CldLog.i(TAG, "所有回避的点都已经存在");
                                break;
                            }
                        }
                    }
                    
                    // When every requested road is already avoided, the job reports -1202 and
                    // nothing is replanned.
                    if (needAvoidRoadUIDLstTemp.size() > 0) {
                        allAvoidRoadUIDLst.addAll(needAvoidRoadUIDLstTemp);
                        clearAvoidRoadUIDs();
                        for (HPRoadUID uid : allAvoidRoadUIDLst) {
                            CldLog.i(TAG, "去重等操作后传给引擎的UID集 : needAvoidRoadUIDLst = uid:"
                                    + uid.UID + "cellid" + uid.CellID);

                        }
                        // The engine list is cleared first, then the merged list is written, so
                        // the engine holds old and new UIDs together.
                        int result = setAvoidRoadUIDs(allAvoidRoadUIDLst);
                        if (result == 0) {
                            // Replaces planOption in the shared field, not just for this call, so
                            // later plans also run without multiple routes.
                            if ((planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT) {
                                planOption = RoutePlanOption.OP_REQUEST_TMC;
                            }
                            // OP_RECOVER is added for this plan only and is not stored in
                            // planOption.
                            int planResult = routePlanApi.plan(getRoutePlanMode(),
                                    planOption | RoutePlanOption.OP_RECOVER);// 算路
                            // A successful plan is then checked with checkAvoidIsSucces; if the
                            // requested roads are still on the route, the original avoided set is
                            // restored and -1203 is reported.
                            if (planResult == 0) {
                                // 多路线的情况
                                if (multRouteMum > 1) {
                                    // The alternative count is refreshed from the engine only when
                                    // it was above 1, so a single-route plan keeps 0 or 1.
                                    HPRPErrorInfo ret = new HPRPErrorInfo();
                                    routePlanApi.getErrorInfo(ret);
                                    multRouteMum = ret.routes;
                                }

                                // 回避成功后-再次检查是否回避成功
                                if (checkAvoidIsSucces(needAvoidRoadUIDLstTemp)) {
                                    if (avoidRoadListner != null) {
                                        avoidRoadListner.onAvoidSucess();
                                    }

                                } else {
                                    // With a null listener the early return is skipped, and the
                                    // job goes on to log and clear the flag at the end.
                                    clearAvoidRoadUIDs();
                                    setAvoidRoadUIDs(allAvoidRoadUIDLstOrg);
                                    if (avoidRoadListner != null) {
                                    	avoidRoadListner.onAvoidFail(-1203);
                                        setPlanningRoute(false);
                                        return;
                                    }
                                }
                            } else {
                                // A failed plan restores the original avoided set and reports
                                // -1205.
                                clearAvoidRoadUIDs();
                                setAvoidRoadUIDs(allAvoidRoadUIDLstOrg);
                                if (avoidRoadListner != null) {
                                    CldLog.i(TAG, "avoid:planResult" + planResult);
                                    avoidRoadListner.onAvoidFail(-1205);
                                    setPlanningRoute(false);
                                    return;
                                }

                            }
                            for (HPRoadUID uid : getAvoidRoadUIDs()) {
                                CldLog.i(TAG, "回避成功后的UID集 : needAvoidRoadUIDLst = uid:" + uid.UID
                                        + "cellid" + uid.CellID);

                            }

                        } else {
                            // If the engine rejects the merged list, the original set is written
                            // back and -1204 is reported.
                            setAvoidRoadUIDs(allAvoidRoadUIDLstOrg);
                            if (avoidRoadListner != null) {
                                avoidRoadListner.onAvoidFail(-1204);
                            }
                        }
                        setPlanningRoute(false);
                    } else {

                        if (avoidRoadListner != null) {

                            // -1202 means no new road was left to avoid after duplicates were
                            // removed.
                            avoidRoadListner.onAvoidFail(-1202);
                        }
                        setPlanningRoute(false);
                    }
                }
            });
        } else {
            if (avoidRoadListner != null) {
                avoidRoadListner.onAvoidFail(-1200);
            }
        }
    }

    /**
     * @Title: clearAvoidInfo @Description: 清除所有回避 @return void 返回类型 @exception
     */
    public static void clearAvoidInfo(final ICancleAvoidRoadListner cancleAvoidRoadListner) {
        // Runs on the caller's thread, unlike the other avoid operations. On a failed replan the
        // engine's result is passed to the listener; if clearing fails, -1204 is passed.
        List<HPRoadUID> allAvoidRoadUIDLst = getAvoidRoadUIDs();
        int result = clearAvoidRoadUIDs();
        if (result == 0) {
            // Same permanent downgrade of the multi-route option as in avoidRoadByUIDs.
            if ((planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT) {
                planOption = RoutePlanOption.OP_REQUEST_TMC;
            }

            int planResult = routePlanApi.plan(getRoutePlanMode(), planOption
                    | RoutePlanOption.OP_RECOVER);// 算路

            if (planResult == 0) {
                // The local copy is emptied only after the replan succeeds.
                hpRoadUIDBeanLst.clear();
                // 多路线的情况
                if (multRouteMum > 1) {
                    HPRPErrorInfo ret = new HPRPErrorInfo();
                    routePlanApi.getErrorInfo(ret);
                    multRouteMum = ret.routes;
                }
                CldLog.i(TAG, "hpRoadUIDBeanLst  size" + hpRoadUIDBeanLst.size());
                if (cancleAvoidRoadListner != null) {
                    cancleAvoidRoadListner.onCancleAvoidSucess();
                }
            } else {
                // 算路失败，则回滚
                setAvoidRoadUIDs(allAvoidRoadUIDLst);
                // On failure the snapshot is written back to the engine, but the plan is not run
                // again.
                if (cancleAvoidRoadListner != null) {
                    cancleAvoidRoadListner.onCancleAvoidFail(planResult);
                }
            }
            CldLog.i(TAG, "cancleAvoidRoad : planResult = " + result);
        } else {
            CldLog.i(TAG, "cancleAvoidRoad : result = " + result);
            setAvoidRoadUIDs(allAvoidRoadUIDLst);
            if (cancleAvoidRoadListner != null) {
                cancleAvoidRoadListner.onCancleAvoidFail(-1204);
            }
        }
    }

    /**
     * Rejects a null or empty request, or a missing API, with -1200; the snapshot of avoided roads
     * is taken on the caller's thread before the job is queued.
     */
    public static void cancleAvoidInfoByUids(final ArrayList<HPRoadUID> needCancleAvoidRoadUIDLst,
            final ICancleAvoidRoadListner cancleAvoidRoadListner) {
        if (routePlanApi != null && needCancleAvoidRoadUIDLst != null
                && needCancleAvoidRoadUIDLst.size() > 0) {
            // If nothing is avoided at present, the engine's avoid data is cleared anyway and
            // -1200 is reported.
            final List<HPRoadUID> allAvoidRoadUIDLst = getAvoidRoadUIDs();
            if (allAvoidRoadUIDLst.size() > 0 && needCancleAvoidRoadUIDLst.size() > 0) {
            	routePlanThreadPool.submit(new Runnable() {

                    @Override
                    public void run() {
                        List<HPRoadUID> allAvoidRoadUIDLstTemp = new ArrayList<HPRoadUID>();
                        allAvoidRoadUIDLstTemp.addAll(allAvoidRoadUIDLst);
                        // For each requested UID the first matching entry is removed from the
                        // copy; requested UIDs that are not avoided are ignored.
                        for (int i = 0; i < needCancleAvoidRoadUIDLst.size(); i++) {
                            HPRoadUID uid1 = needCancleAvoidRoadUIDLst.get(i);
                            for (int j = 0; j < allAvoidRoadUIDLstTemp.size(); j++) {
                                HPRoadUID uid2 = allAvoidRoadUIDLstTemp.get(j);
                                if (CldRouteUtis.isSameRoadUid(uid1, uid2)) {
                                    allAvoidRoadUIDLstTemp.remove(j);
                                    
                                    break;
                                }
                            }
                            if (allAvoidRoadUIDLstTemp.size() <= 0) {
                                break;
                            }
                        }
                        clearAvoidRoadUIDs();
                        // If every avoided road was removed, setAvoidRoadUIDs receives an empty
                        // list, clears the engine and returns 0, so the route is still replanned
                        // without avoids.
                        int result = setAvoidRoadUIDs(allAvoidRoadUIDLstTemp);
                        if (result == 0) {
                            if ((planOption & RoutePlanOption.OP_MULT) == RoutePlanOption.OP_MULT) {
                                planOption = RoutePlanOption.OP_REQUEST_TMC;
                            }
                            int planResult = routePlanApi.plan(getRoutePlanMode(),
                                    planOption | RoutePlanOption.OP_RECOVER);// 算路
                            if (planResult == 0) {
                                // 多路线的情况
                                if (multRouteMum > 1) {
                                    HPRPErrorInfo ret = new HPRPErrorInfo();
                                    routePlanApi.getErrorInfo(ret);
                                    multRouteMum = ret.routes;
                                }

                                if (cancleAvoidRoadListner != null) {
                                    cancleAvoidRoadListner.onCancleAvoidSucess();
                                }
                            } else {
                                // 算路失败，则回滚
                                setAvoidRoadUIDs(allAvoidRoadUIDLst);
                                // A failed plan restores the snapshot and reports -1205; a
                                // rejected list reports the engine's own code.
                                if (cancleAvoidRoadListner != null) {
                                    CldLog.i(TAG, "cancleAvoid:planResult" + planResult);
                                    cancleAvoidRoadListner.onCancleAvoidFail(-1205);
                                }
                            }
                            for (HPRoadUID uid : getAvoidRoadUIDs()) {
                                CldLog.i(TAG, "取消回避后的UID集 : needAvoidRoadUIDLst = uid:" + uid.UID
                                        + "cellid" + uid.CellID);

                            }
                        } else {
                            CldLog.i(TAG, "cancleAvoidRoad : result1 = " + result);
                            setAvoidRoadUIDs(allAvoidRoadUIDLst);
                            if (cancleAvoidRoadListner != null) {
                                cancleAvoidRoadListner.onCancleAvoidFail(result);
                            }
                        }

                    }
                });

            } else {
                clearAvoidRoadUIDs();
                if (cancleAvoidRoadListner != null) {
                    cancleAvoidRoadListner.onCancleAvoidFail(-1200);
                }
            }

        } else {
            if (cancleAvoidRoadListner != null) {
                cancleAvoidRoadListner.onCancleAvoidFail(-1200);
            }
        }
    }

    /**
     * 获取离当前点最近的RoadUID
     * 
     * @param point 当前位置点
     * @param lRadius 范围半径
     * @return HPRoadUID
     */

    public static HPRoadUID getRoadUIDByPoint(final HPWPoint point, int lRadius) {
        // Always returns an object; when the engine fails, the failure is only logged and the
        // caller gets whatever the engine left in the fresh instance.
        HPRoadUID mHPRoadUIDs = new HPRoadUID();
        if (routePlanApi != null) {
            int avoidResult = routePlanApi.getNearestRoadUIDByPoint(point, lRadius, mHPRoadUIDs);

            if (avoidResult != 0) {
                CldLog.i(TAG, "Route:getNearestRoadUIDByPoint Exception!");
            }
        }

        return mHPRoadUIDs;

    }

    /**
     * 获取点集附近点的uids
     * 
     * @param radius
     * @param maxDis
     * @return
     */
    public static ArrayList<HPRoadUID> getRoadUids(int radius, int maxDis) {
        // Fills a 128-slot buffer, with the capacity passed in through the in/out count, then
        // keeps only entries in which CellID or UID is not 0.
        ArrayList<HPRoadUID> uidsLst = new ArrayList<HPRoadUID>();
        HPRoadUID[] uids = new HPRoadUID[ONE_ROAD_MAX_UIDS_NUM];
        for (int k = 0; k < uids.length; k++) {
            uids[k] = new HPRoadUID();
        }
        HPLongResult result = new HPLongResult();
        result.setData(ONE_ROAD_MAX_UIDS_NUM);
        int ret = getRoadUids(radius, maxDis, uids, result);
        CldLog.i(TAG, " CldRoute.getRoadUids ret:" + ret);
        // 过滤未被赋值的元素

        for (int i = 0; i < result.getData(); i++) {
            if (uids[i] != null && (uids[i].CellID != 0 || uids[i].UID != 0)) {
                uidsLst.add(uids[i]);
            }
        }
        return uidsLst;
    }

    /**
     * in_out_uidsNum carries the buffer capacity in and the number of filled slots out.
     */
    public static int getRoadUids(int radius, int maxDis, HPRoadUID[] out_uids,
            HPLongResult in_out_uidsNum) {
        int ret = routePlanApi.getUIDs(radius, maxDis, out_uids, in_out_uidsNum);
        // 未取到或取满时以半径-1重新获取
        if (ret == 1 && (in_out_uidsNum.getData() == 0 || in_out_uidsNum.getData() == ONE_ROAD_MAX_UIDS_NUM)) {
            // The retry's return value is not kept; the method returns the first call's result.
            routePlanApi.getUIDs(-1, maxDis, out_uids, in_out_uidsNum);
        }
        return ret;
    }

    public static int getRoadUShapePointByUid(HPRoadUID uid, HPWPoint[] out_ptPoints,
            HPLongResult in_out_lpNumOfPoints) {
        return routePlanApi.getShapePointsOfRoadUID(uid, out_ptPoints, in_out_lpNumOfPoints);
    }

    /**
     * 创建RD点集合
     * 
     * @return
     */
    protected static ArrayList<RouteDetailItem> createHmiGdRdGroup() {
        // Builds one item per gap between detail points, so n points give n - 1 items. Each length
        // is the next point's cumulative lLength minus this one's; for example 1200 and 3500 give
        // 2300.
        int numOfRd = CldGuide.getNumOfRouteDetailItem();

        ArrayList<RouteDetailItem> hmiRdList = new ArrayList<RouteDetailItem>();
        for (int i = 0; i < numOfRd - 1; i++) {
            HPGDRDInfo pRdInfo = CldGuide.getRouteDetailItem(i);
            HPGDRDInfo pRdInfo1 = CldGuide.getRouteDetailItem(i + 1);
            RouteDetailItem hmiRdItem = new RouteDetailItem();
            hmiRdItem.hpRdItem = pRdInfo;
            hmiRdItem.orgRdIndex = i;

            String roadName = pRdInfo.uiName;
            // 去掉道路名称中"<"之后的部分
            if (!TextUtils.isEmpty(roadName) && roadName.contains("<") && roadName.contains(">")) {
                // A name such as "Ring Rd<x>" becomes "Ring Rd"; the cut is made only when both
                // "<" and ">" are present.
                int speIndex = roadName.indexOf("<");
                roadName = roadName.substring(0, speIndex);
            }
            hmiRdItem.roadName = roadName;
            hmiRdItem.roadLen = pRdInfo1.lLength - pRdInfo.lLength;
            hmiRdList.add(hmiRdItem);
        }
        return hmiRdList;
    }

    /**
     * 指定路线的主路段描述
     *
     * @param routeIdx 路线索引
     * @param numOfRequest 前N条主要道路
     * @return String
     */
    public static String getRouteMainRoadSimpleDescEx(int routeIdx, int numOfRequest) {

        // If no alternative is selected yet, the requested route is selected for the lookup and
        // the cached replan restores the unselected state afterwards.
        boolean isSelectMulRouteTemp = isSelectMulRoute.get();
        if (!isSelectMulRouteTemp)
            selectMulRoute(routeIdx);
        String targetDesc = getRouteMainRoadSimpleDescEx(numOfRequest);
        if (!isSelectMulRouteTemp)
            mulRouteCachePlanSync();
        return targetDesc;
    }

    /**
     * 当前路线主路段描述
     * 
     * @param numOfRequest 前N条主要道路
     * @return String
     */
    public static String getRouteMainRoadSimpleDescEx(int numOfRequest) {

        // Picks up to numOfRequest distinct non-empty road names in the comparator's order,
        // skipping the first item, and joins them with "→" in route order. Routes with fewer than
        // 3 detail points, and any exception, give an empty string.
        String roadDesc = "";
        int count = 0;
        int i = 0;
        try {

            if (CldGuide.getNumOfRouteDetailItem() >= 3) {
                ArrayList<RouteDetailItem> hmiRdListA = createHmiGdRdGroup();
                ArrayList<RouteDetailItem> hmiRdListB = new ArrayList<RouteDetailItem>();
                // Sorting a separate list keeps the original order in hmiRdListA, whose indexes
                // later restore route order.
                for (i = 1; i < hmiRdListA.size(); i++) {// 去除第一个节点
                    hmiRdListB.add(hmiRdListA.get(i));
                }
                Collections.sort(hmiRdListB, new RouteDetailItemComparator());

                // Sized before numOfRequest is clamped, so slots beyond the clamped count stay 0;
                // a negative request throws, and the catch turns that into an empty string.
                int[] indexArray = new int[numOfRequest];

                if (hmiRdListB.size() < numOfRequest) {
                    numOfRequest = hmiRdListB.size();
                }
                // 选择道路群
                for (i = 0; i < hmiRdListB.size(); i++) {

                    RouteDetailItem rdPointB = hmiRdListB.get(i);
                    if (!TextUtils.isEmpty(rdPointB.roadName)) {
                        // 遍历获取索引
                        for (int j = 1; j < hmiRdListA.size(); j++) {
                            // Matching starts at 1, so index 0 never appears in indexArray, which
                            // lets 0 mark an unused slot.
                            RouteDetailItem rdPointA = hmiRdListA.get(j);
                            if (rdPointB.equals(rdPointA)) {
                                boolean isRoadExist = false;
                                // A road name already chosen is not added again, even when it is
                                // on a different item.
                                for (int k = 0; k < count; k++) {
                                    RouteDetailItem rdPointC = hmiRdListA.get(indexArray[k]);
                                    String CName = rdPointC.roadName;
                                    if (CName.equals(rdPointB.roadName)) {
                                        isRoadExist = true;
                                        break;
                                    }
                                }
                                if (!isRoadExist) {
                                    indexArray[count] = j;
                                    count++;
                                    break;
                                }
                            }

                        }
                        if (count == numOfRequest) {
                            break;
                        }
                    }
                }
                // Sorting the chosen indexes puts the names in driving order. Example: picks at
                // indexes 5 and 2 become [2, 5], giving "name2→name5".
                CldNaviUtil.bubbleSort(indexArray);

                // Every slot is read; empty ones hold 0 and add nothing.
                count = indexArray.length;
                boolean isFirstNoZero = true;
                for (int j = 0; j < count; j++) {
                    if (indexArray[j] != 0) {
                        String curRoad = hmiRdListA.get(indexArray[j]).roadName;
                        if (!isFirstNoZero) {
                            roadDesc += "→";
                        } else {
                            isFirstNoZero = false;
                        }
                        roadDesc += curRoad;
                    }
                }
                hmiRdListA.clear();
                hmiRdListB.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            roadDesc = "";
        }
        return roadDesc;

    }

    /**
     * Reads up to 30 UIDs from the engine into a new list. When the engine reports none, it
     * returns the static local list object itself, so changes to the returned list change that
     * field.
     */
    public static List<HPRoadUID> getAvoidRoadUIDs() {
        HPRoadUID[] mHPRoadUIDs = new HPRoadUID[MAX_AVOID_LIMIT + 10];
        for (int i = 0; i < mHPRoadUIDs.length; i++) {
            mHPRoadUIDs[i] = new HPRoadUID();
        }
        HPLongResult in_out_lpNum = new HPLongResult();
        in_out_lpNum.setData(mHPRoadUIDs.length);
        routePlanApi.getARoadUIDs(mHPRoadUIDs, in_out_lpNum);

        if (in_out_lpNum.getData() > 0) {
            List<HPRoadUID> roulist = new ArrayList<HPRoadUID>();
            for (int i = 0; i < in_out_lpNum.getData(); i++) {
                roulist.add(mHPRoadUIDs[i]);
            }
            return roulist;
        }
        return hpRoadUIDBeanLst;
    }

    /**
     * Copies only UID and CellID into new engine objects. A null list or API returns -1200 and
     * leaves the local copy alone.
     */
    private static int setAvoidRoadUIDs(List<HPRoadUID> avoidRoadUIDLst) {
        int result = -1200;
        if (routePlanApi != null && avoidRoadUIDLst != null) {
            if (avoidRoadUIDLst.size() > 0) {
                HPRoadUID[] mHPRoadUIDs = new HPRoadUID[avoidRoadUIDLst.size()];
                for (int i = 0; i < avoidRoadUIDLst.size(); i++) {
                    HPRoadUID mHPRoadUIDBean = avoidRoadUIDLst.get(i);
                    mHPRoadUIDs[i] = new HPRoadUID();
                    mHPRoadUIDs[i].UID = mHPRoadUIDBean.UID;
                    mHPRoadUIDs[i].CellID = mHPRoadUIDBean.CellID;

                }
                result = routePlanApi.setARoadUIDs(mHPRoadUIDs, (short) mHPRoadUIDs.length,
                        (short) 0);
            } else {
                // An empty list clears the engine and reports 0 whatever the clearing returned.
                result = clearAvoidRoadUIDs();
                result = 0;
            }
            // Keeps a reference to the caller's list, not a copy; the cast needs an ArrayList,
            // which is what every caller here passes.
            hpRoadUIDBeanLst = (ArrayList<HPRoadUID>) avoidRoadUIDLst;
        }

        return result;
    }

    /**
     * Clears the engine's avoid points and empties its road UID set, returning the result of the
     * second call; the local copy is not changed.
     */
    public static int clearAvoidRoadUIDs() {
        routePlanApi.clearParams(4);
        return routePlanApi.setARoadUIDs(null, (short) 0, (short) 0);
    }

    /**
     * Resets only local multi-route and avoid bookkeeping; the engine's route and parameters are
     * untouched.
     */
    public static void resetLocalRouteParams() {
        multRouteMum = 0;
        isSelectMulRoute.set(false);
        isUsrCanclePlan = false;
        highLightMulRouteIndex = 0;
        selectMulRouteIndex=1;
        if (hpRoadUIDBeanLst != null) {
            hpRoadUIDBeanLst.clear();
        } else {
            hpRoadUIDBeanLst = new ArrayList<HPRoadUID>();
        }

    }

    /**
     * The engine is cleared first, while the multi-route state still exists, so clearRoute_Engin
     * can select route 1. Local state, the memory copy, the planner and the attribute lists are
     * released afterwards.
     */
    public static void clearRoute() {
        clearRoute_Engin();
        resetLocalRouteParams();
        CldWalkRoute.clearWalkMarker();
        if (pbRouteBuffer != null) {
            OSEXAPI.free(pbRouteBuffer);
            pbRouteBuffer = null;
            sizeofSugRouteMemory = 0;
        }
        
        if(routePlanner!=null){
        	 routePlanner.destroy();
        }
         
        if(mRouteAttr!=null){
        	mRouteAttr.clear();
        	mRouteAttr=null;
        }
        
        if(mRouteEtaTime!=null){
        	mRouteEtaTime.clear();
        	mRouteEtaTime=null;
        } 
        routeType = RouteType.NONE;
        CldLog.i(TAG, "routePlanApi.clearRoute()");
    }

    
    /**
     * Reads the engine's route count and caches tag and ETA for routes 1 to that count, so list
     * position i - 1 holds route i. It reaches the engine through HPAppEnv rather than the stored
     * routePlanApi.
     */
    public static void saveRouteAttr(){
        if (mRouteAttr == null) {
        	mRouteAttr = new ArrayList<String>();
        }
        else{
        	mRouteAttr.clear();
        }
        if (mRouteEtaTime == null) {
        	mRouteEtaTime = new ArrayList<Integer>();
        }
        else{
        	mRouteEtaTime.clear();
        }
        HPRPErrorInfo info = new HPRPErrorInfo();
        HPAppEnv.getSysEnv().getRoutePlanAPI().getErrorInfo(info);
        CldLog.i(TAG, "plan1:" + info.routes);
        for( int i=1;i<=info.routes;i++){
            HPString out_wstrTag=new HPString();
            HPLongResult out_pulETATime =new HPLongResult();
            HPLongResult out_eFeature = new HPLongResult();
            HPAppEnv.getSysEnv().getRoutePlanAPI().getAttributesByIndex(i, out_wstrTag, out_pulETATime, out_eFeature);
            mRouteAttr.add(out_wstrTag.getData());
            mRouteEtaTime.add(out_pulETATime.getData());

        }
    }
    
    public static void clearRoute_Engin() {
        // With unselected alternatives, route 1 is selected before clearing, and the engine
        // parameters are saved after the route is gone.
        if(getNumOfMulRoute()>0 && !isMulRouteSelected()){
        	selectMulRoute(1);
        }
        routePlanApi.clearRoute();
        routePlanApi.saveParams();
        CldLog.i(TAG, "clearRoute_Engin");
    }

    /**
     * 拷贝当前规划路线到内存中
     * 
     * @return
     */
    public static int copyRoute2Memory() {
        // 释放已有的路线缓存
        if (pbRouteBuffer != null) {
            // Any earlier copy is freed first, so at most one buffer exists. The method returns
            // the engine's copy result, or 0 when the size is 0 or less, allocation fails, or an
            // exception occurs.
            OSEXAPI.free(pbRouteBuffer);
            pbRouteBuffer = null;
            sizeofSugRouteMemory = 0;
        }
        int ret = 0;
        try {

            sizeofSugRouteMemory = routePlanApi.sizeofSugRouteMemory(); // 获取路线拷贝需要的内存大小
            CldLog.i(TAG, "sizeofSugRouteMemory:" + sizeofSugRouteMemory);
            if (sizeofSugRouteMemory > 0) {
                pbRouteBuffer = OSEXAPI.malloc(sizeofSugRouteMemory);
                if (pbRouteBuffer != null) {
                    ret = routePlanApi.copySugRoute2Memory(pbRouteBuffer, sizeofSugRouteMemory);
                    CldLog.i(TAG, "copySugRoute2Memory ret:" + ret);
                } else {
                    sizeofSugRouteMemory = 0;
                }
            }
        } catch (Exception e) {
        	sizeofSugRouteMemory = 0;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 内存路线copy 到路线Handle
     * 
     * @return
     */
    public static int copyMemory2Route() {
        int ret = 0;
        // The buffer is freed right after it is restored, so a second call finds it null and
        // returns 0 without doing anything.
        if (pbRouteBuffer != null && sizeofSugRouteMemory != 0) {
            CldLog.i(TAG, "pbRouteBuffer:" + pbRouteBuffer + "," + sizeofSugRouteMemory);
            ret = routePlanApi.memoryCopy2SugRoute(pbRouteBuffer, sizeofSugRouteMemory);
            CldLog.i(TAG, "copyMemory2Route ret:" + ret);
            OSEXAPI.free(pbRouteBuffer);
            pbRouteBuffer = null;
            sizeofSugRouteMemory = 0;
        }
        return ret;
    }

    public static boolean isOnlineRoute() {

        // True only when the engine's online type is 1.
        return routePlanApi.getOnlineType() == 1 ? true
                : false;
    }

    /**
     * 设置是否联网算路
     * 
     * @param netMode 联网方式
     * @return
     */
    public static int setCalRouteNetAction(int netMode) {
        // Returns -1 before init; otherwise the engine's result.
        return routePlanApi != null ? routePlanApi.switchOnline(netMode) : -1;
    }

    /**
     * 获取算路类型
     * 
     * @return
     */
    public static int getRoutePlanMode() {
        return planMode;
    }

    /**
     * 获取指定点到起点的距离
     * 
     * @param point
     * @return
     */
    public static int getDistanceToStart(HPWPoint point, HPLongResult distance) {
        // Points with a null value or an x or y of 0 or less return -1; 50 is passed as the
        // engine's second argument, and the last output is thrown away.
        return (point == null || point.x <= 0 || point.y <= 0) ? -1
                : routePlanApi.getPointToStartDistance(point, 50,
                        distance, new HPLongResult());
    }

    /**
     * 设置路线规划模式
     * 
     * @param planMode
     */
    public static void setPlanMode(int planMode) {
        CldRoute.planMode = planMode;
    }

    /**
     * 设置路线规划策略
     * 
     * @param planOption
     */
    public static void setPlanOption(int planOption) {
        CldRoute.planOption = planOption;
    }

    public static void saveParams() {
        if (routePlanApi != null) {
            routePlanApi.saveParams();
        }
    }

    /**
     * shutdownNow tries to interrupt a running job and drops queued ones. The executor and the
     * local avoid list are set to null; init and planRoute recreate the executor, and
     * resetLocalRouteParams or init recreate the list.
     */
    public static void unInit() {
        clearRoute();
        if (routePlanThreadPool != null) {
        	routePlanThreadPool.shutdownNow();
        	routePlanThreadPool = null;
        }
        if (hpRoadUIDBeanLst != null) {
            hpRoadUIDBeanLst.clear();
            hpRoadUIDBeanLst = null;
        }
    }

    /**
     * 获取路线某段长度的详细坐标
     * 
     * @param offsetLength offsetLength
     * @param length length
     * @return LatLng[]
     */
    public static LatLng[] getDetailShapePointsInLength(int offsetLength,
            int length) {

    	// Selects the highlighted alternative if none is selected; a highlight index of 0 is
    	// outside selectMulRoute's range, so nothing is selected then. The selection is not undone
    	// afterwards.
    	if (!isMulRouteSelected() && getNumOfMulRoute() > 0) {
            selectMulRoute(getHighLightMulRouteIndex());
        }
    	
        HPLongResult result = new HPLongResult();
        LatLng[] latLngs = null;
        // The first call, with a null buffer, only gets the point count; the second call fills a
        // buffer of that size. A non-zero code or a count of 0 returns null.
        int code = routePlanApi.getDetailShapePointsInLength(offsetLength, length, null, result);
        if (code == 0 && result.getData() > 0) {
            HPWPoint[] points = new HPWPoint[result.getData()];
            int i;
            for (i = 0; i < points.length; i++) {
                points[i] = new HPWPoint();
            }

            routePlanApi.getDetailShapePointsInLength(offsetLength, length, points, result);

            if (points.length > 0) {
                latLngs = new LatLng[points.length];
                for (i = 0; i < points.length; i++) {
                    LatLng latLng = new LatLng();
                    // Latitude comes from y and longitude from x, each divided by 3600000 in float
                    // arithmetic.
                    latLng.latitude = points[i].y / 3600000.0f;
                    latLng.longitude = points[i].x / 3600000.0f;
                    latLngs[i] = latLng;
                }
                return latLngs;
            }
        }

        return latLngs;
    }

    /**
     * 获取此次导航交通灯总数
     *
     * @return 交通灯总数
     */
    public static int getTrafficLightCount() {
        HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        return guideApi.getTrafficLightCount();
    }
    
    /**
    * 获取多路线方案中此次导航交通灯总数
    * @param routeIndex  routeIndex
    * @return 交通灯总数
    */
   public static int getMulTrafficLightCount(int routeIndex) {
		// Same temporary-selection pattern as getRouteMainRoadSimpleDescEx; for online routes the
		// previous highlight is applied again after the cached replan.
		boolean isSelectMulRouteTemp = isMulRouteSelected();
		if (!isSelectMulRouteTemp)
			selectMulRoute(routeIndex);

		HPGuidanceAPI guideApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
		int count = guideApi.getTrafficLightCount();

		if (!isSelectMulRouteTemp) {
			mulRouteCachePlanSync();
			if (CldRoute.isOnlineRoute()) {
				CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
			}
		}
		return count;
   }

    public static LatLng getCenterInRoute() {
    	// Selects the highlighted alternative when none is selected, and does not restore the
    	// unselected state afterwards.
    	if (!isMulRouteSelected() && getNumOfMulRoute() > 0) {
			selectMulRoute(getHighLightMulRouteIndex());
		}
    	return CldGuide.getCenterInRoute();
    }

    private static boolean filterPlanError(int errorCode) {
        // Returns true for any code except -1 and 101 to 114. Example: 100 and 115 give true,
        // while 105 gives false.
        return (errorCode != -1 && (errorCode < 101 || errorCode > 114));
    }

    public static String getOnlineURLCode() {
        // Returns an empty string unless an online route is planned and the engine returns the
        // code with result 0.
        if (isPlannedRoute() && isOnlineRoute()) {
            HPString hpString = new HPString();
            int result = routePlanApi.getOnlineURLUCode(hpString);
            if (result == 0) {
                return hpString.getData();
            }
        }
        return "";
    }

    public static void switchRouteSrchType(boolean isNormal) {
        // true picks the normal search type; false picks the to-guest type.
        HPKintrAPI
                .setRouteSrchType(isNormal ? HPKINTRROUTESRCHTYPE.enumRouteSrchType_Normal
                        : HPKINTRROUTESRCHTYPE.enumRouteSrchType_ToGuest);
    }

    /**
     * 获取两点之间的形状点
     * 
     * @param startPoint
     * @param destPoint
     * @param outBufSize
     * @return
     */
    public static List<LatLng> getShapePointsByTwoPoints(LatLng startPoint, LatLng destPoint,
            int outBufSize) {
        // Returns an empty list when either point is null. Buffer size 0 or less defaults to 200
        // points.
        List<LatLng> latLngs = new ArrayList<LatLng>();
        if (startPoint != null && destPoint != null) {
            HPWPoint wPoint1 = new HPWPoint();
            HPWPoint wPoint2 = new HPWPoint();
            // 转换坐标系
            LatLng aMapStart = SDKInitializer.CoordinateConvert.latLng2Cld(startPoint);
            // Converted coordinates are truncated to long, with x taken from longitude and y from
            // latitude.
            LatLng aMapDest = SDKInitializer.CoordinateConvert.latLng2Cld(destPoint);
            wPoint1.x = (long) aMapStart.longitude;
            wPoint1.y = (long) aMapStart.latitude;
            wPoint2.x = (long) aMapDest.longitude;
            wPoint2.y = (long) aMapDest.latitude;

            HPWPoint[] wPoints = new HPWPoint[outBufSize <= 0 ? 200 : outBufSize];
            for (int i = 0; i < wPoints.length; i++) {
                wPoints[i] = new HPWPoint();
            }
            HPLongResult pulInOutNumOfPoints = new HPLongResult();
            pulInOutNumOfPoints.setData(wPoints.length);
            int ret = routePlanApi.getShapePointsByTwoPoints(wPoint1, wPoint2, wPoints,
                    pulInOutNumOfPoints);

            // The engine's return value is used as the point count, so a result of 0 or less gives
            // an empty list; this path divides by 3600000.0 in double arithmetic.
            if (ret > 0) {
                for (int i = 0; i < ret; i++) {
                    HPWPoint hpwPoint = wPoints[i];
                    latLngs.add(new LatLng().latitude(hpwPoint.y / 3600000.0).longitude(hpwPoint.x / 3600000.0));
                }
            }
        }
        return latLngs;
    }
    
    /**
     * Flag that is only stored and returned here; nothing in this class reads it.
     */
    private static boolean hasLoadDriverRoute = false;
    
    public static void setHasLoadDriverRoute(boolean isHasLoad){
    	hasLoadDriverRoute = isHasLoad;
    }
    
    public static boolean hasLoadDriverRoute(){
    	return hasLoadDriverRoute;
    }
    
}
