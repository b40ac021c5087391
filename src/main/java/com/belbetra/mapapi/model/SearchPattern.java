/*
 * Chooses online search, offline search, or online search with offline fallback.
 */
package com.belbetra.mapapi.model;

/** 检索模式 */
public enum SearchPattern {
	SEARCH_ONLINE,
	SEARCH_OFFLINE,
	/** 在线优先，在线无结果转离线 */
	SEARCH_ONLINE_TO_OFFLINE
}
