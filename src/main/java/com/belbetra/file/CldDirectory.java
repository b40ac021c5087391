/*
 * Makes a directory and its parents; true if it exists or was made, false for null.
 */
package com.belbetra.file;

import java.io.File;

/**
 * Directory helpers.
 */
public class CldDirectory {

	public static boolean makeDir(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
