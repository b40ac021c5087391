/*
 * Reads the package name, version name and version code of the context held by CldBase; each
 * getter falls back to "" or 0 when there is no context or the package lookup throws.
 */
package com.belbetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.belbetra.base.CldBase;

/**
 * Facts about the installed app package.
 */
public class CldPackage {

	private static PackageInfo getInfo() {
		Context ctx = CldBase.getAppContext();
		if (ctx == null) {
			return null;
		}
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPackageName() {
		Context ctx = CldBase.getAppContext();
		return ctx == null ? "" : ctx.getPackageName();
	}

	public static String getAppVersion() {
		PackageInfo info = getInfo();
		return (info == null || info.versionName == null) ? "" : info.versionName;
	}

	/**
	 * versionCode is read as the int field; the annotation only silences its deprecation warning.
	 */
	@SuppressWarnings("deprecation")
	public static int getAppVersionCode() {
		PackageInfo info = getInfo();
		return info == null ? 0 : info.versionCode;
	}
}
