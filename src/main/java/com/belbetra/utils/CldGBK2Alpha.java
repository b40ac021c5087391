/*
 * Converts text containing Han characters to ASCII pinyin with all whitespace removed, using ICU's
 * Han-Latin and Latin-ASCII transforms; text without Han is returned unchanged and null becomes
 * "".
 */
package com.belbetra.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin (without tones or spaces) of Chinese text; other characters are kept.
 */
public class CldGBK2Alpha {

	private static Transliterator mHanLatin;

	public static String gbk2kp(String text) {
		if (text == null) {
			return "";
		}
		boolean hasHan = false;
		for (int i = 0; i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
				hasHan = true;
				break;
			}
		}
		if (!hasHan) {
			return text;
		}
		// The transliterator is built on first use and then shared under the class lock.
		synchronized (CldGBK2Alpha.class) {
			if (mHanLatin == null) {
				mHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			return mHanLatin.transliterate(text).replaceAll("\\s+", "");
		}
	}
}
