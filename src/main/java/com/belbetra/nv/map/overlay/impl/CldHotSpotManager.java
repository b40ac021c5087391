/*
 * Singleton registry of named overlay groups in insertion order, kept in two maps (overlays and
 * z-index) that every method updates together under the instance lock. Groups are stored and
 * handed out as copies, so a caller changing its list does not change the registry.
 */
package com.belbetra.nv.map.overlay.impl;

import com.belbetra.nv.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups of clickable overlays, keyed by name, each with a z-index.
 */
public class CldHotSpotManager {
	private static CldHotSpotManager mInstance;
	private final Map<String, List<Overlay>> mGroups = new LinkedHashMap<String, List<Overlay>>();
	private final Map<String, Integer> mGroupZIndex = new LinkedHashMap<String, Integer>();

	public static synchronized CldHotSpotManager getInstatnce() {
		if (mInstance == null) {
			mInstance = new CldHotSpotManager();
		}
		return mInstance;
	}

	/**
	 * Re-adding an existing key replaces its overlays and z-index but keeps its place in the
	 * order; a null overlays list throws.
	 */
	public synchronized void addHotSpotGroup(String key, int zIndex, List<? extends Overlay> overlays) {
		mGroups.put(key, new ArrayList<Overlay>(overlays));
		mGroupZIndex.put(key, zIndex);
	}

	public synchronized void replaceHotSpotGroup(String key, List<? extends Overlay> overlays) {
		Integer zIndex = mGroupZIndex.get(key);
		// A key never added gets z-index 0, so replacing also creates missing groups.
		addHotSpotGroup(key, zIndex != null ? zIndex : 0, overlays);
	}

	public synchronized void removeHotSpotGroup(String key) {
		mGroups.remove(key);
		mGroupZIndex.remove(key);
	}

	/** The overlays of group key, null when there is none. */
	public synchronized List<Overlay> getHotSpotGroup(String key) {
		List<Overlay> group = mGroups.get(key);
		return group == null ? null : new ArrayList<Overlay>(group);
	}

	public synchronized boolean isContainsHotspots(String key) {
		return mGroups.containsKey(key);
	}
}
