/*
 * Singleton list of map markers backed by a copy-on-write list, so reading and iterating need no
 * lock while markers are added or removed. Adds skip null and markers already held; removals
 * ignore null.
 */
package com.belbetra.nv.map.overlay.impl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The markers the SDK puts on the map (route start, destination, waypoints).
 */
public class CldCustomMarkManager {
	private static CldCustomMarkManager mInstance;
	private final CopyOnWriteArrayList<MapMarker> mMarkers = new CopyOnWriteArrayList<MapMarker>();

	public static synchronized CldCustomMarkManager getInstatnce() {
		if (mInstance == null) {
			mInstance = new CldCustomMarkManager();
		}
		return mInstance;
	}

	/** The markers now on the map. */
	public List<MapMarker> getMarkers() {
		// A read-only view, not a copy: it follows later adds and removes.
		return Collections.unmodifiableList(mMarkers);
	}

	public boolean contains(MapMarker marker) {
		return marker != null && mMarkers.contains(marker);
	}

	public void addOverlay(MapMarker marker) {
		if (marker != null) {
			// addIfAbsent compares with equals, so a marker equal to one already held is not added
			// again.
			mMarkers.addIfAbsent(marker);
		}
	}

	public void addMapMarker(List<MapMarker> markers) {
		if (markers != null) {
			for (MapMarker m : markers) {
				addOverlay(m);
			}
		}
	}

	public void remove(MapMarker marker) {
		if (marker != null) {
			mMarkers.remove(marker);
		}
	}

	public void removeMapMarker(List<MapMarker> markers) {
		if (markers != null) {
			// Removes every held marker equal to any element of the list.
			mMarkers.removeAll(markers);
		}
	}
}
