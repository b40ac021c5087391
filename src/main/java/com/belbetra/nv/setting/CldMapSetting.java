package com.belbetra.nv.setting;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapOptions;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPSysEnv;

/**
 * Map settings (render mode), kept in CldSetting and applied to the engine's map view.
 */
public class CldMapSetting {
	private static final String KEY_RENDER_MODE = "CldMapSetting_mapRenderMode";

	/** 1 day, 2 night. */
	private static int mMapRenderMode = 1;
	private static CldMapOptions mMapOptions;

	public static void setMapOptions(CldMapOptions mapOptions) {
		mMapOptions = mapOptions;
	}

	public static void initParams() {
		setMapRenderMode(CldSetting.getInt(KEY_RENDER_MODE, 1));
	}

	/** Back to the map options given before the engine start, or to the defaults. */
	public static void resetParams() {
		setMapRenderMode(mMapOptions != null ? mMapOptions.mapRenderMode : 1);
	}

	public static void saveParams() {
		CldSetting.put(KEY_RENDER_MODE, mMapRenderMode);
	}

	public static int getMapRenderMode() {
		return mMapRenderMode;
	}

	public static void setMapRenderMode(int renderMode) {
		mMapRenderMode = renderMode;
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		HPMapView mapView = sysEnv != null ? sysEnv.getMapView() : null;
		if (mapView != null) {
			HPMapAPI.HPMapUserSettings userSettings = new HPMapAPI.HPMapUserSettings();
			mapView.getUserSettings(userSettings);
			userSettings.eRenderMode = (short) renderMode;
			mapView.setUserSettings(userSettings);
		}
	}
}
