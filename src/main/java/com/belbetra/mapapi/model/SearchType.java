/*
 * Whether the current search runs online or offline.
 */
package com.belbetra.mapapi.model;

/** 当前检索类型 */
public enum SearchType {
	ONLINE,
	OFFLINE
}
