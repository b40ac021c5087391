/*
 * Parses trimmed integers and returns the given default, or 0, for null, blank, malformed or
 * out-of-range text.
 */
package com.belbetra.utils;

/**
 * Number parsing that does not throw.
 */
public class CldNumber {

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
