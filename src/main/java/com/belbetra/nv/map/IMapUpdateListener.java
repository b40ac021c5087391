/*
 * Contract through which the engine's map-drawing callbacks reach the app: a typed notify plus
 * draw hooks for along-route pins, cameras, safety points and the sky, each given screen points
 * and the hVSN target. CldMapController keeps the app's instance in its mapUpdateListener field.
 */
package com.belbetra.nv.map;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

/**
 * The engine's map draw callbacks, as handed to the app.
 */
public interface IMapUpdateListener {
	void OnNotify(int type, Object param);

	void onDrawAlongRoutePinEx(Object pinExInfo, Object pinExDetail, HPDefine.HPPoint point, short hVSN);

	void onDrawCamera(HPCommonAPI.HPCamera camera, HPDefine.HPPoint screenPoint, HPDefine.HPPoint screenPointBroadcast,
			byte isCustomCamera, byte isPlaying, short hVSN);

	void onDrawSafety(HPCommonAPI.HPSafety safety, HPDefine.HPPoint screenPoint, byte isPlaying, short hVSN);

	boolean onDrawSky(HPDefine.HPIRect rect, HPMapAPI.HPMapScreenSettings screenSettings, HPDefine.HPPoint inflectionPoint,
			int hVSN);
}
