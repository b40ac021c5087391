/*
 * Sorts route detail items by road length, longest first, by comparing rhs against lhs.
 */
package com.belbetra.nv.route.entity;

import java.util.Comparator;

/**
 * Longest road first.
 */
public class RouteDetailItemComparator implements Comparator<RouteDetailItem> {

	@Override
	public int compare(RouteDetailItem lhs, RouteDetailItem rhs) {
		return Integer.compare(rhs.roadLen, lhs.roadLen);
	}
}
