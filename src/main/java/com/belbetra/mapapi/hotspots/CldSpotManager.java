/*
 * Collects hot spots in one static list guarded by the class lock, and hands out copies so callers
 * can iterate without holding the lock.
 */
package com.belbetra.mapapi.hotspots;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot spots of the last map click.
 */
public class CldSpotManager {

	private static final List<CldSpot> mHotSpots = new ArrayList<CldSpot>();

	public static synchronized void addListToHotSpots(List<CldSpot> spots) {
		if (spots != null) {
			mHotSpots.addAll(spots);
		}
	}

	public static synchronized List<CldSpot> getHotSpots() {
		return new ArrayList<CldSpot>(mHotSpots);
	}
}
