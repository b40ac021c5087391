package com.belbetra.nv.map;

import android.graphics.Bitmap;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

/**
 * Static facade over the engine's map view.
 */
public class CldMapApi {
	/** Zoom levels 0 (10 m) .. 16 (1000 km), one per scale-bar step. */
	private static final int MIN_ZOOM_LEVEL = 0;
	private static final int MAX_ZOOM_LEVEL = 16;

	public static boolean isMapViewCreated = false;
	private static boolean mIsWholeRoute = false;
	/** 0 north up, 1 heading up, 2 3D. */
	private static int mMapAngleView = 0;

	public static class MapSymbolChangeException extends Exception {
	}

	private static HPMapView getHPMapView() {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		return sysEnv != null ? sysEnv.getMapView() : null;
	}

	public static int getZoomLevel() {
		HPMapView mapView = getHPMapView();
		if (mapView == null) {
			return 2;
		}
		int level = mapView.getScaleIndex();
		if (level < MIN_ZOOM_LEVEL) {
			level = MIN_ZOOM_LEVEL;
		} else if (level > MAX_ZOOM_LEVEL) {
			level = MAX_ZOOM_LEVEL;
		}
		return level;
	}

	/** The map cannot be zoomed in further. */
	public static boolean isMaxScal() {
		return getZoomLevel() <= MIN_ZOOM_LEVEL;
	}

	/** The map cannot be zoomed out further. */
	public static boolean isMinScal() {
		return getZoomLevel() >= MAX_ZOOM_LEVEL;
	}

	public static int getMapCursorMode() {
		HPMapView mapView = getHPMapView();
		return mapView != null ? mapView.getCursorMode() : 0;
	}

	/** Centre of the current cursor mode. */
	public static HPDefine.HPWPoint getMapCenter() {
		return getCenter(getMapCursorMode());
	}

	/** Centre of the car-following view. */
	public static HPDefine.HPWPoint getNMapCenter() {
		return getCenter(0);
	}

	/** Centre of the browse view. */
	public static HPDefine.HPWPoint getBMapCenter() {
		return getCenter(1);
	}

	private static HPDefine.HPWPoint getCenter(int cursorMode) {
		HPDefine.HPWPoint center = new HPDefine.HPWPoint();
		HPMapView mapView = getHPMapView();
		if (mapView != null) {
			mapView.getCenter(cursorMode, center);
		}
		return center;
	}

	public static int getMapAngleView() {
		return mMapAngleView;
	}

	public static void setMapAngleView(int angleView) {
		mMapAngleView = angleView;
		HPMapView mapView = getHPMapView();
		if (mapView != null) {
			mapView.setViewMode(angleView);
		}
	}

	public static boolean isWholeRoute() {
		return mIsWholeRoute;
	}

	public static void showWholeRoute() {
		mIsWholeRoute = true;
	}

	public static void cancelWholeRoute() {
		mIsWholeRoute = false;
	}

	/** Title and map symbol set are not drawn by the engine stand-in; nothing reads them back. */
	public static void setTitleSwitch(int titleSwitch) {
	}

	public static void switchMapSymbol(int symbol) throws MapSymbolChangeException {
	}

	public static int drawPng(HPSysEnv sysEnv, int imageId, int x, int y, int alignType, int hVSN, float scal) {
		return drawPng(sysEnv, imageId, x, y, alignType, hVSN, scal, scal);
	}

	/** Draws a picture of the engine's packs; a scale of 0 keeps the one set by sameMapToDraw. */
	public static int drawPng(HPSysEnv sysEnv, int imageId, int x, int y, int alignType, int hVSN, float scalX,
			float scalY) {
		return sysEnv.getGraphicAPI().drawPicture(hVSN, imageId, x, y, alignType, scalX, scalY);
	}

	public static int drawBitmap(HPSysEnv sysEnv, Bitmap bitmap, int x, int y, int alignType, int hVSN) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return sysEnv.getGraphicAPI().drawPixels(hVSN, w, h, pixels, x, y, alignType);
	}

	public static void destroy() {
		isMapViewCreated = false;
		mIsWholeRoute = false;
	}
}
