/*
 * Wraps one private SharedPreferences file in static getters and setters. init must run before any
 * other call, since every other method reads the static mPrefs. init stores preferences obtained
 * from the application context, so they do not depend on the activity that called it. Writes use
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.belbetra.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value settings of the SDK and the app (SharedPreferences).
 */
public class CldSetting {

	private static final String PREFS_NAME = "cld_setting";

	private static SharedPreferences mPrefs;

	public static void init(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each getter returns defValue when the key is absent.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public static void put(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).apply();
	}

	public static void put(String key, int value) {
		mPrefs.edit().putInt(key, value).apply();
	}

	public static void put(String key, long value) {
		mPrefs.edit().putLong(key, value).apply();
	}

	public static void put(String key, String value) {
		mPrefs.edit().putString(key, value).apply();
	}
}
