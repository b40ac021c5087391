/*
 * Manages the K parking icons on the map as a hotspot group keyed "CldKPark". The on/off switch is
 * stored through CldKclanSetting. showOrHidePark keeps the last map scale index in static state
 * and reacts only when it changes: at index 10 or below it calls updateKParkToHotSpots, and above
 * 10 it removes the group and redraws the map.
 */
package com.belbetra.mapapi.kclan;

import android.graphics.drawable.Drawable;

import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.setting.CldKclanSetting;

/**
 * K停车
 */
public class CldKParkUtil {
    private static final String KEYPARK = "CldKPark";
    /**
     * Starts at -1, so the first showOrHidePark call acts unless the map reports scale index -1.
     */
    private static int lastScaleIndex = -1;
    private static final float KPARKSCALE = 1;

    /** 更新停车点到热点 **/
    public static void updateKParkToHotSpots() {
    }

    /**
     * 判断停车图标是否显示
     */
    private static boolean isShowPark() {

        return CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() <= 10;
    }

    private static int getMapParkIcon() {
        int mapParkIcon = 0;
        int index = CldMapApi.getZoomLevel();

        // Zoom 0–7 gives 57070 and 8–10 gives 57050; any other level, such as 11, returns 0.
        if (index <= 7 && index >= 0) {
            mapParkIcon = 57070;
        } else if (index >= 8 && index <= 10) {
            mapParkIcon = 57050;
        }
        return mapParkIcon;
    }

    /** 移除停车热点 **/
    public static void removeKPark() {
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(KEYPARK);
        // Passing true redraws the map so removed icons vanish at once.
        CldMapController.getInstatnce().updateMap(true);
    }

    /** 显示OR隐藏K停车图标 **/
    public static void showOrHidePark() {

        final int scaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
                .getScaleIndex();
        // Only a change acts: scale 5 then 5 updates once, and 10 then 11 removes.
        if (lastScaleIndex != scaleIndex) {
            lastScaleIndex = scaleIndex; 
            if (scaleIndex <= 10) {
                updateKParkToHotSpots();
            } else {
                removeKPark();
            }

        }
    }

    /**
     * 设置是否显示K停车
     */
    public static void setKParkSwitch(boolean open) {
        CldKclanSetting.setParkOpen(open);
        if (!open) {
            removeKPark();
        } else {
            updateKParkToHotSpots();
        }

    }

    /**
     * 获取K停车是否打开
     */
    public static boolean isParkOpen() {
        return CldKclanSetting.isParkOpen();
    }

  
    /**获取停车图标**/
    public static Drawable getParkIcon() {
        // Always returns the zoom 0–7 icon, whatever the current zoom.
        return CldMapSdkUtils.getDrawableByID(57070);
    }
}
