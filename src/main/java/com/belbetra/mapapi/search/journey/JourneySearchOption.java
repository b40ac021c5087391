/*
 * Holds a route-corridor search request: keyword, corridor radius, paging and route points.
 */
package com.belbetra.mapapi.search.journey;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** 沿途检索参数 */
public class JourneySearchOption {
	public String keyword;
	/** 沿途半径（米），-1为默认 */
	public int radius = -1;
	public int pageNum = 0;
	public int pageCapacity = 10;
	private List<LatLng> latLngs = new ArrayList<LatLng>();

	/** 路线点，可直接添加 */
	public List<LatLng> getLatLngs() {
		// Returns the live list, not a copy, so points added here go straight into the request.
		return latLngs;
	}
}
