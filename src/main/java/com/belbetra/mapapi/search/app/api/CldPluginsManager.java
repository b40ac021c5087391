package com.belbetra.mapapi.search.app.api;

/**
 * @ClassName: CldPluginsManager 
 * @Description: 点、线、面扩展注册管理Api
 */
public class CldPluginsManager {

    /**
     * A single static slot. regist replaces any earlier plugins, unRegist clears the slot, and the
     * getter returns null until plugins are registered.
     */
    private static CldAbsSearchOfflinePlugins offlinePlugins = null;

    /**
     * @Description: 注册离线点、线、面扩展api管理
     * @param plugins 
     */
    public static void regist(CldAbsSearchOfflinePlugins plugins) {
        offlinePlugins = plugins;
    }

    /**
     * @Description: 释放资源
     */
    public static void unRegist() {
        offlinePlugins = null;
    }

    /**
     * @Description: 获取离线点、线、面扩展api管理
     * @return CldAbsSearchOfflinePlugins
     */
    public static CldAbsSearchOfflinePlugins getSearchOfflinePlugins() {
        return offlinePlugins;
    }
}
