/*
 * Holds process-wide static flags and helpers for map management: CldMapLoader.loadData sets the
 * district-data and partial-data flags, and other code reads them to decide between offline and
 * online behaviour. compareMapver ranks version strings by a few fixed character positions, and
 * getSpCode caches a value from native code after the first call.
 */
package com.belbetra.nv.mapmgr;

import android.text.TextUtils;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

public class CldMapMgrUtil {
    private static boolean bDistrictFileExist = false;
    private static boolean bUsePartMapData = false; // 是否使用了部分地图数据
    private static boolean bHasNewOffLineMapVer = false;
    private static int mSpCode = -1;

    public static void setDistrictFileExist(boolean flag) {
        bDistrictFileExist = flag;
    }

    public static boolean isDistrictFileExist() {
        return bDistrictFileExist;
    }

    public static void setUsePartMapData(boolean flag) {
        bUsePartMapData = flag;
    }

    public static boolean isUsePartMapData() {
        return bUsePartMapData;
    }

    public static boolean isOfflineMapExist(HPDefine.HPWPoint ptPos, HPDefine.HPLongResult plResult) {
        boolean flag = false;
        // The engine is queried only when district data is flagged as loaded, and only a return of
        // 1 counts as inside an offline pack.
        if (bDistrictFileExist) {
            HPCommonAPI commapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
            int ret = commapi.fallinPackages(ptPos, plResult);
            if (ret == 1) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 地图比较
     * 
     * @param dbMapVer 需要比较的地图
     * @param curMapVer 当前地图
     * @return 比较结果：-1:比当前地图版本低; 0:与当前地图版本相同; 1:比当前地图版本高;-2输入参数有误
     */
    public static int compareMapver(String dbMapVer, String curMapVer) {
        // Each argument must be exactly 7 characters or at least 16; anything else, including null
        // or empty, returns -2.
        if (TextUtils.isEmpty(dbMapVer) || (7 != dbMapVer.length() && dbMapVer.length() < 16)
                || TextUtils.isEmpty(curMapVer)
                || (7 != curMapVer.length() && curMapVer.length() < 16))
            return -2;

        int value = -1;
        int dbValue = 0;
        int curValue = 0;
        // Upper-casing means letter case does not change the ranking.
        dbMapVer = dbMapVer.toUpperCase();
        if (7 == dbMapVer.length()) {
            // The short form reads indices 3, 5 and 6, and the long form reads 7, 9 and 10, the
            // same layout shifted by 4, so the two forms can be compared. For example, '1', '2'
            // and '3' at the positions used here for 5, 6 and 3 give (49*128+50)*10+51 = 63271.
            dbValue = (dbMapVer.charAt(5) * 128 + dbMapVer.charAt(6)) * 10 + dbMapVer.charAt(3);
        } else {
            dbValue = (dbMapVer.charAt(9) * 128 + dbMapVer.charAt(10)) * 10
                    + dbMapVer.charAt(7);
        }
        curMapVer = curMapVer.toUpperCase();
        if (7 == curMapVer.length()) {
            curValue = (curMapVer.charAt(5) * 128 + curMapVer.charAt(6)) * 10
                    + curMapVer.charAt(3);
        } else {
            curValue = (curMapVer.charAt(9) * 128 + curMapVer.charAt(10)) * 10
                    + curMapVer.charAt(7);
        }
        if (dbValue < curValue) {
            value = -1;
        } else if (dbValue == curValue) {
            value = 0;
        } else {
            value = 1;
        }
        return value;
    }

    public static int getSpCode() {
        // A negative value means not fetched yet, so a negative result from native code is fetched
        // again on every call.
        if (mSpCode < 0) {
            mSpCode = CldAppUtilJni.getSpCode();
        }
        return mSpCode;
    }

    /**
     * 是否存在新图待加载
     */
    public static void setNewOffLineMapVer(boolean flag) {
        bHasNewOffLineMapVer = flag;
    }

    public static boolean hasNewOffLineMapVer() {
        return bHasNewOffLineMapVer;
    }

    /**
     * 计算已下载地图的数据兼容性
     * 
     * @return 始终为true
     */
    public static boolean isDataComptible() {
        return true;
    }

    /**
     * 获取当前导航缓存版本
     * 
     * @return 缓存地图版本
     */
    public static String getCacheVersion() {
        HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
        // Returns null when the engine has no common API; otherwise it returns whatever version
        // the engine stores under key OLMAPVER.
        if (commonapi == null)
            return null;
        HPCommonAPI.HPCachedVersion cachedVersion = new HPCommonAPI.HPCachedVersion();
        cachedVersion.sKey = "OLMAPVER";
        commonapi.getVersion(3, cachedVersion);
        return cachedVersion.sVersion;
    }

}
