package com.belbetra.mapapi.util;

import android.graphics.drawable.Drawable;

import com.belbetra.navisdk.utils.CldNaviSdkUtils;

import hmi.facades.HWPicresAPI;

/**
 * Engine pictures as Android drawables.
 */
public class CldMapSdkUtils {

	public static Drawable getDrawableByID(int id) {
		return CldNaviSdkUtils.getDrawableByID(id);
	}

	/** The picture described by catalog, states and code; null when there is none. */
	public static Drawable getDrawable(HWPicresAPI.HWPRInfo info) {
		return null;
	}
}
