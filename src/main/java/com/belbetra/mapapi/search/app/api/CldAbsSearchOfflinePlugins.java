package com.belbetra.mapapi.search.app.api;

/**
 * 离线点、线、面扩展
 */
public abstract class CldAbsSearchOfflinePlugins {
}
