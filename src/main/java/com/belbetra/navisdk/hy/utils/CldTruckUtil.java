/*
 * Converts a route-plan parameter object into the engine's truck setting, draws three groups of
 * map hotspots (narrow roads, check points and restriction points), and turns a tap on a
 * restriction marker into a handler message and a listener callback. Each draw method first
 * removes the other two groups, so only one kind of marker is shown at a time. It then rebuilds
 * its own group, or removes it when its source list is null or empty. The current route-plan
 * parameter and the click listener are static state, shared by the setters, the getters and the
 * tap check.
 */
package com.belbetra.navisdk.hy.utils;

import android.os.Bundle;
import android.os.Message;

import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.check.CldCheckManager;
import com.belbetra.nv.hy.check.CldLimitCheckBean;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.limit.LimitInfoBean;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;
import com.belbetra.nv.hy.narrowroad.CldNaRoadManager;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

import java.util.ArrayList;
import java.util.List;

public class CldTruckUtil {
    /**
     * These tags are both the hotspot group keys and the keys that getLimitIconId maps to marker
     * images.
     */
    public static final String LIMIT_CHECK = "limit_check";
    public static final String LIMIT_PASS = "limit_pass";
    public static final String LIMIT_ROAD = "limit_road";
	/**
	 * Stays null until setHYRoutePlanParm is called; while null, setIgnoreLimit does nothing and
	 * isIgnoreLimit returns false.
	 */
	private static HYRoutePlanParm hyRoutePlanParm;
	private static IOnClickLimitListener mClickLimitListener = null;

	/**
	 * Encodes weight: zero becomes 1.8, values below 10 become tenths rounded up (5.23 gives
	 * ceil(52.3) = 53), and values from 10 up become 90 plus the weight rounded up (12.5 gives
	 * 103); negative input gives -1.
	 */
	private static short getTruckWtIndex(float wt) {
		float weight = wt;
		if (0 == wt) {
			weight = 1.8f;
		}
		if (weight >= 0 && weight < 10)
			return (short) Math.ceil(weight * 10f); 
		else if (weight >= 10)
			return (short) Math.ceil(90 + weight); 
		
		return (short) -1;
	}

	/**
	 * Width index is tenths rounded up, so 2.55 gives 26; a zero width falls back to 1.9 before
	 * scaling.
	 */
	private static short getTruckWdIndex(float wd) {
		float width = wd;
		if (0 == wd) {
			width = 1.9f;
		}

		return (short) Math.ceil(10f * width);
	}

	/**
	 * Same tenths encoding as width, with a zero height falling back to 2.4.
	 */
	private static short getTruckHtIndex(float ht) {
		float height = ht;
		if (0 == ht) {
			height = 2.4f;
		}

		return (short) Math.ceil(10f * height);
	}

	// 车型
	private static int getVehicleType(float width, float height, float wt) {
		// Only wt affects the result: up to 1.8 is class 1, below 4.5 is class 2, below 12 is
		// class 3, anything heavier is class 4.
		int wtType;
		if (wt <= 1.8) {
			wtType = 1;
		} else if (wt < 4.5) {
			wtType = 2;
		} else if (wt < 12) {
			wtType = 3;
		} else {
			wtType = 4;
		}

		int VehicleType;
		// Each class maps to a single-bit value, each one bit higher than the previous (1<<24 up
		// to 1<<27).
		if (wtType == 1) {
			VehicleType = 16777216;
		} else if (wtType == 2) {
			VehicleType = 33554432;
		} else if (wtType == 3) {
			VehicleType = 67108864;
		} else {
			VehicleType = 134217728;
		}

		return VehicleType;
	}

	/**
	 * Fields are filled from hyRpParm; a null argument would throw on the first read.
	 */
	public static HPOSALDefine.HPTruckSetting newTrucksetting(HYRoutePlanParm hyRpParm) {
		HPOSALDefine.HPTruckSetting truckSetting = new HPOSALDefine.HPTruckSetting();
		truckSetting.iAxleLoad = 0;
		truckSetting.iWidth = CldTruckUtil.getTruckWdIndex(hyRpParm.width);
		truckSetting.iHeight = CldTruckUtil.getTruckHtIndex(hyRpParm.height);
		truckSetting.iWeight = CldTruckUtil.getTruckWtIndex(hyRpParm.weight);
		// This weight-based value is overwritten further down by the truckType mapping, so it does
		// not reach the returned setting.
		truckSetting.ulVehicleType = CldTruckUtil.getVehicleType(hyRpParm.width, hyRpParm.height, hyRpParm.weight);

		// Not ignoring limits selects license type 8; ignoring them selects 4.
		if (!hyRpParm.isIgnoreLimit) {
			truckSetting.uiLicenseNumberType = 8;
		} else {
			truckSetting.uiLicenseNumberType = 4;
		}
	    // 计算轴重
        float weight = hyRpParm.weight;
        if (0 == weight) {
            weight = 1.8f;
        }
        // Works out to weight divided by axle count, e.g. 18 over 3 axles gives 6.0, which
        // getAxleLoad encodes as 60.
        double mAxleLoad = 0.1 * (10f * weight / hyRpParm.axleCount);
        truckSetting.iAxleLoad = getAxleLoad(mAxleLoad);

        truckSetting.ulVehicleType = getTruckWtType(hyRpParm.truckType);

		return truckSetting;
	}

    /**
     * Uses the same two-range encoding as getTruckWtIndex: 6.0 gives 60, 15.2 gives 106, negative
     * input gives -1.
     */
    private static short getAxleLoad(double mAxleLoad) {
        if (mAxleLoad >= 0 && mAxleLoad < 10)
            return (short) Math.ceil(mAxleLoad * 10d); 
        else if (mAxleLoad >= 10)
            return (short) Math.ceil(90 + mAxleLoad); 
        
        return (short) -1;
    }

    /**
     * truckType 1 to 3 pick the three lower bit flags; any other value, including 0, picks the
     * highest.
     */
    private static int getTruckWtType(int in_type) {
        int type;
        if (in_type == 1) {
            type = 16777216;
        } else if (in_type == 2) {
            type = 33554432;
        } else if (in_type == 3) {
            type = 67108864;
        } else {
            type = 134217728;
        }
        
        return type;
    }

    /**
     * 避开窄路icon
     */
    public static void drawNarrowRoadIcons() {
        // Clears the check-point and restriction groups so narrow-road markers are the only kind
        // left on the map.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
        // 绘制窄路点
        List<CldNaRoadInfoBean> mList = CldNaRoadManager.getInstance().getCldNaRoadInfo();
        if (mList != null && mList.size() > 0) {
            ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();

            for (int i = 0; i < mList.size(); i++) {
                CldNaRoadInfoBean mBean = mList.get(i);

                MapMarker t = new MapMarker();
                HPDefine.HPWPoint position = mBean.mHPWPoint;
                Bundle data = new Bundle();
                // Each marker's bundle holds its list position under "drawIndex"; isClickLimit
                // looks only for "limitindex", so these markers never count as a restriction tap.
                data.putInt("drawIndex", i);
                t.setDataEx(mBean);
                // Z-index 13 matches the layer passed to addHotSpotGroup for the group.
                t.setImageDesc(new MarkImageDesc().setImageData(getLimitIconId(LIMIT_ROAD))).setzIndex(13)
                        .setBundle(data);
                t.setPosition(position);
                t.setAlignType(512);
                t.setScal(1);
                nrSearchOverlay.add(t);
            }
            if (nrSearchOverlay == null || nrSearchOverlay.size() == 0){
                CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
            }else{
                CldHotSpotManager.getInstatnce().addHotSpotGroup(LIMIT_ROAD, 13, nrSearchOverlay);
            }
        }else{
            CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        }
        
    }

    /**
     * 检查点icon
     */
    public static void drawCheckIcons() {
        // Clears the restriction and narrow-road groups before rebuilding the check-point group.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        // 绘制检查点
        List<CldLimitCheckBean> mList = CldCheckManager.getInstance().getCldCheckInfo();
        if (mList != null && mList.size() > 0) {
            ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();

            for (int i = 0; i < mList.size(); i++) {
                CldLimitCheckBean mBean = mList.get(i);

                MapMarker t = new MapMarker();
                HPDefine.HPWPoint position = mBean.mHPWPoint;
                Bundle data = new Bundle();
                // As with narrow roads, only "drawIndex" is stored, so a tap on this marker is not
                // reported by isClickLimit.
                data.putInt("drawIndex", i);
                t.setDataEx(mBean);
                t.setImageDesc(new MarkImageDesc().setImageData(getLimitIconId(LIMIT_CHECK))).setzIndex(13)
                        .setBundle(data);
                t.setPosition(position);
                t.setAlignType(512);
                t.setScal(1);
                nrSearchOverlay.add(t);
            }
            if (nrSearchOverlay == null || nrSearchOverlay.size() == 0){
                CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
            }else{
                CldHotSpotManager.getInstatnce().addHotSpotGroup(LIMIT_CHECK, 13, nrSearchOverlay);
            }
        }else{
            CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        }
        
    }

    /**
     * 限行点
     */
    public static void drawLimitIcons() {
        // The check-point and narrow-road groups are removed even when the route type check below
        // fails; in that case the restriction group is left as it was.
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        if (RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType){
            // 计算过滤规则
            HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
            HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
            // Total distance of route 1 minus the remaining guidance distance gives the distance
            // already covered.
            CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);

            HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
            HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
            CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
            
            // Example: total 50000 and remaining 30000 give 20000, so a restriction whose
            // disToStart is 15000 is skipped as already passed.
            int mDoneDis = disResult.getData() - out_lpRemDistance.getData();

            List<CldLimitInfoBean> mList = CldLimitManager.getInstance().getCldLimitInfo();
            if (mList != null && mList.size() > 0) {
                ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();
                // Always true here, so only the first icon variant from getRouteLimitIcon is used.
                boolean isHigh = true;
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        CldLimitInfoBean hpLimitInfo = mList.get(i);
                        if (hpLimitInfo.disToStart >= mDoneDis) {
                            MapMarker t = new MapMarker();
                            HPDefine.HPWPoint position = hpLimitInfo.mHPWPoint;
                            Bundle data = new Bundle();
                            // Stores the index in the full restriction list, not among the drawn
                            // markers, so skipped entries do not shift the indexes.
                            data.putInt("limitindex", i);
                            t.setDataEx(hpLimitInfo);
                            int mIconID = getRouteLimitIcon(hpLimitInfo, isHigh);
                            // The image id is the icon number times 100, e.g. 74000 becomes
                            // 7400000.
                            t.setImageDesc(new MarkImageDesc().setImageData(mIconID * 100)).setzIndex(13)
                                    .setBundle(data);
                            t.setPosition(position);
                            t.setAlignType(512);
                            t.setScal(1);
                            nrSearchOverlay.add(t);
                        }
                    }
                }
                if (nrSearchOverlay == null || nrSearchOverlay.size() == 0){
                    CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
                }else{
                    CldHotSpotManager.getInstatnce().addHotSpotGroup(LIMIT_PASS, 13, nrSearchOverlay);
                }
            }else{
                CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
            }
            
        }
    }

    private static int getLimitIconId(String mTag) {
        // An unknown tag yields 0.
        return LIMIT_CHECK.equals(mTag) ? 7468000
                : LIMIT_PASS.equals(mTag) ? 7466000
                        : LIMIT_ROAD.equals(mTag) ? 7467000 : 0;
    }

    /**
     * A restriction with more than one detail gets the combined icon; otherwise the icon depends
     * on the first limitType. isHigh picks the variant ending in 0, otherwise the one ending in 3.
     */
    public static int getRouteLimitIcon(CldLimitInfoBean info, boolean isHigh) {
        int icon = 0;
        if(info.numOfLimitDetail>1){
            if(isHigh){
                icon = 75040;
            }else{
                icon = 75043;
            }
        }else{
            // Types 0 and 2 share an icon, as do 1 and 9, and 3, 4, 7, 8, 10 and 11; any unlisted
            // type leaves icon at 0.
            switch (info.limitType[0]) {
            case 0:
                if(isHigh){
                    icon = 74030;
                }else{
                    icon = 74033;
                }
                break;
            case 1:
            case 9:
                if(isHigh){
                    icon = 74000;
                }else{
                    icon = 74003;
                }
                break;
            case 2:
                if(isHigh){
                    icon = 74030;
                }else{
                    icon = 74033;
                }
                break;
            case 3:
            case 11:
                if(isHigh){
                    icon = 74020;
                }else{
                    icon = 74023;
                }
                break;
            case 4:
            case 7:
            case 8:
            case 10:
                if(isHigh){
                    icon = 74020;
                }else{
                    icon = 74023;
                }
                break;
            case 5:
                if(isHigh){
                    icon = 74010;
                }else{
                    icon = 74013;
                }
                break;
            default:
                break;
            }
            
        }
        
        return icon;
    }

    /**
     * Removes all three groups regardless of which draw method ran last.
     */
    public static void removeTruckOverlays() {
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
    }

    public static int getAvoidLimitNum() {
        return CldRoute.getYvsBRestrictionNumByIndex();
    }
    public static int getLimitNum(){
        return CldLimitManager.getInstance().getLimitNum();
    }

    /**
     * Returns the description at the first position whose limitType equals type; if none matches,
     * id stays 0 and the first description is returned. An index out of range throws from
     * List.get.
     */
    public static String getLimitText(int index,int type) {
        List<LimitInfoBean> limitInfoList = CldLimitManager.getInstance().getmLimitInfoBeans();
        LimitInfoBean limitbean = limitInfoList.get(index);
        int id = 0;
        for(int i=0;i<limitbean.limitType.length;i++){
            if(limitbean.limitType[i]==type){
                id = i;
                break;
            }
        }
        return limitInfoList.get(index).limitDesc[id];
    }

    public static String getLimitText(int index) {
        List<LimitInfoBean> limitInfoList = CldLimitManager.getInstance().getmLimitInfoBeans();
        return limitInfoList.get(index).limitDesc[0];
    }

    public static List<LimitInfoBean> getLimitInfoList() {
        return CldLimitManager.getInstance().getmLimitInfoBeans();

    }

    /**
     * 获取限行类型为5的限行项数量
     */
    public static int getTimeLimitNum() {
        // Counts every type-5 entry across all beans, so a bean listing type 5 twice adds 2; beans
        // with a null or empty type array add nothing.
        int timeLimitNum = 0;
        List<LimitInfoBean> limitInfoList = getLimitInfoList();
        for (LimitInfoBean tmp : limitInfoList) {
            if(tmp.limitType==null || tmp.limitType.length==0){
                continue;
            }
            for (int i = 0; i < tmp.limitType.length; i++) {
                if (tmp.limitType[i] == 5) {
                    timeLimitNum += 1;
                }
            }
        }
        return timeLimitNum;
    }

    public static void setIgnoreLimit(boolean isIgnoreLimit) {
        if (hyRoutePlanParm != null) {
            hyRoutePlanParm.isIgnoreLimit = isIgnoreLimit;
        }
    }

    public static boolean isIgnoreLimit() {
        return hyRoutePlanParm != null ? hyRoutePlanParm.isIgnoreLimit : false;
    }

    public static void setHYRoutePlanParm(HYRoutePlanParm rpParm) {
        hyRoutePlanParm = rpParm;
    }
    
    public static HYRoutePlanParm getHYRoutePlanParm() {
        return hyRoutePlanParm;
    }

    public static IOnClickLimitListener getClickLimitListener() {
        return mClickLimitListener;
    }

    public static void setmClickLimitListener(IOnClickLimitListener mClickItemListener) {
        CldTruckUtil.mClickLimitListener = mClickItemListener;
    }
    /**
     * 地图点击回调检测点击是否命中Marker
     * 
     * @return true 点击命中，消费事件，否则传递下去
     */
    public static boolean isClickLimit(ArrayList<Overlay> overlays) {
        // Returns false for a null list, or when no overlay's bundle carries "limitindex";
        // getInt's default of -1 makes markers without that key miss.
        if (overlays != null) {
            List<Overlay> list = new ArrayList<Overlay>();
            int limitId = -1;
            // Stops at the first matching overlay, so at most one restriction is handled per tap.
            for (int j = 0; j < overlays.size(); j++) {
                Overlay mOverlay = overlays.get(j);
                if (mOverlay.getBundle().getInt("limitindex", -1) != -1) {
                    list.add(mOverlay);
                    limitId = mOverlay.getBundle().getInt("limitindex", -1);
                    break;
                }
            }
            if (list.size() > 0) {
                Message msg = new Message();
                // The handler gets message 2034 with the restriction index in arg1 before the
                // listener is called.
                msg.what = 2034;
                msg.arg1 = limitId;
                CldModeUtils.getHandler().sendMessage(msg);
                if (mClickLimitListener != null && limitId != -1) {
                    // The stored index is used to look up this list, and the bean found there is
                    // passed to the listener.
                    LimitInfoBean limitInfobean  = getLimitInfoList().get(limitId);
                    mClickLimitListener.onClick(limitId,limitInfobean);
                }
                return true;
            }
        }
        return false;
    }

}
