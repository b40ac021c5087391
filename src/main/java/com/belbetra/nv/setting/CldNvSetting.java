/*
 * Navigation settings cached in static fields and mirrored in CldSetting. initParams loads the
 * cache from the store, resetParams restores the defaults in memory only, and saveParams writes
 * them back. setMute and setNaviDayNightMode also write at once, while setJVVisible changes memory
 * only.
 */
package com.belbetra.nv.setting;

import com.belbetra.setting.CldSetting;

/**
 * Navigation settings (voice, day/night, junction views), kept in CldSetting.
 */
public class CldNvSetting {
	private static final String KEY_MUTE = "CldNvSetting_mute";
	private static final String KEY_VOICE_PLAY_MOD = "CldNvSetting_naviVoicePlayMod";
	private static final String KEY_DAY_NIGHT_MODE = "CldNvSetting_naviDayNightMode";
	private static final String KEY_JV_VISIBLE = "CldNvSetting_jvVisible";

	private static boolean mMute = false;
	/** 0 concise, 1 detailed, 2 walk. */
	private static int mNaviVoicePlayMod = 1;
	/** 0 auto, 1 night, 2 day. */
	private static int mNaviDayNightMode = 0;
	private static boolean mJVVisible = true;

	public static void initParams() {
		mMute = CldSetting.getBoolean(KEY_MUTE, false);
		mNaviVoicePlayMod = CldSetting.getInt(KEY_VOICE_PLAY_MOD, 1);
		mNaviDayNightMode = CldSetting.getInt(KEY_DAY_NIGHT_MODE, 0);
		mJVVisible = CldSetting.getBoolean(KEY_JV_VISIBLE, true);
	}

	/**
	 * These defaults match the fallbacks initParams uses for missing keys.
	 */
	public static void resetParams() {
		mMute = false;
		mNaviVoicePlayMod = 1;
		mNaviDayNightMode = 0;
		mJVVisible = true;
	}

	/**
	 * The voice play mode is not written here; only setNaviVoicePlayMod stores it, and it never
	 * stores mode 2.
	 */
	public static void saveParams() {
		CldSetting.put(KEY_MUTE, mMute);
		CldSetting.put(KEY_DAY_NIGHT_MODE, mNaviDayNightMode);
		CldSetting.put(KEY_JV_VISIBLE, mJVVisible);
	}

	public static boolean isMute() {
		return mMute;
	}

	public static void setMute(boolean mute) {
		mMute = mute;
		CldSetting.put(KEY_MUTE, mute);
	}

	public static boolean isPlayVoice() {
		return !mMute;
	}

	public static boolean isSupportOnline() {
		return true;
	}

	public static int getNaviVoicePlayMod() {
		return mNaviVoicePlayMod;
	}

	/**
	 * Mode 2 (walk) is set for a walk route only and is not saved, so the user's mode comes back
	 * for the next car route.
	 */
	public static void setNaviVoicePlayMod(int mode) {
		mNaviVoicePlayMod = mode;
		if (mode != 2) {
			CldSetting.put(KEY_VOICE_PLAY_MOD, mode);
		}
	}

	public static int getNaviDayNightMode() {
		return mNaviDayNightMode;
	}

	public static void setNaviDayNightMode(int mode) {
		mNaviDayNightMode = mode;
		CldSetting.put(KEY_DAY_NIGHT_MODE, mode);
	}

	/**
	 * Kept in memory until saveParams; the planner builder sets it false for walk routes and true
	 * for every other route.
	 */
	public static void setJVVisible(boolean visible) {
		mJVVisible = visible;
	}
}
