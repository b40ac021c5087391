/*
 * Exposes fixed SDK identity strings through static getters; the version string gets a "()" suffix
 * only when the isTimeLimit flag is set, and nothing shown here changes that flag from false.
 */
package com.belbetra.mapapi;

/**
 * <p>描述: SDK版本信息定义
 * 
 */
public class VersionInfo {

    private static final String KIT_NAME = "CldNaviSDK_v2_2_8";
    private static final String VERSION_DESC = "careland_android_sdk";
    private static final String VERSION_INFO = "2_2_8";
    private static boolean isTimeLimit = false;

    /**
     * 获取SDK版本信息
     * 
     * @return 版本信息
     */
    public static String getApiVersion() {
        // With isTimeLimit false this returns "2_2_8"; with it true the result is "2_2_8()".
        return isTimeLimit ? VERSION_INFO + "()" : VERSION_INFO;
    }

    /**
     * 获取应用标识信息
     * 
     * @return 版本标识信息
     */
    public static String getVersionDesc() {
        return VERSION_DESC;
    }

    /**
     * 获取工具包名称
     * 
     * @return 工具包名称
     */
    public static String getKitName() {
        return KIT_NAME;
    }

    /**
     * 是否限制版本
     */
    public static boolean isTimeLimit() {
        return isTimeLimit;
    }

}
