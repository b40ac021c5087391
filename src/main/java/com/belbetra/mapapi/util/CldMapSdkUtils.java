package com.belbetra.mapapi.util;

import android.graphics.drawable.Drawable;

import com.belbetra.navisdk.utils.CldNaviSdkUtils;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.facades.HWPicresAPI;
import hmi.packages.HPSysEnv;

/**
 * Engine pictures as Android drawables.
 */
public class CldMapSdkUtils {

	public static Drawable getDrawableByID(int id) {
		return CldNaviSdkUtils.getDrawableByID(id);
	}

	/** The picture described by catalog, states and code; null when there is none. */
	public static Drawable getDrawable(HWPicresAPI.HWPRInfo info) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv == null || sysEnv.getPicresAPI() == null) {
			return null;
		}
		return getDrawableByID(((HWPicresAPI) sysEnv.getPicresAPI()).getPicID(info));
	}
}
