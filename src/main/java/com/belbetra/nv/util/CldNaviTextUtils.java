/*
 * Null-safe emptiness test for strings: null and zero length both count as empty.
 */
package com.belbetra.nv.util;

public class CldNaviTextUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
