package com.belbetra.mapapi.search;

import android.text.TextUtils;

import com.belbetra.nv.location.CldCoordUtil;

/**
 * 检索字符串判断
 */
public class SearchUtils {

	/**
	 * A K code is what CldCoordUtil can turn into a point: 9 code characters, spaces ignored.
	 */
	public static boolean isKcode(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return false;
		}
		return CldCoordUtil.kcodeToCLD(keyword.trim()) != null;
	}

	/** 是否全为数字 */
	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
