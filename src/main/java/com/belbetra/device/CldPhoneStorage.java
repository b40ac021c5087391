/*
 * Lists the device's storage roots and finds the first root that holds a given file under a given
 * directory.
 */
package com.belbetra.device;

import android.content.Context;
import android.os.Environment;

import com.belbetra.base.CldBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage roots of the device.
 */
public class CldPhoneStorage {

	private static CldPhoneStorage mInstance;

	public static CldPhoneStorage getInstance() {
		if (mInstance == null) {
			mInstance = new CldPhoneStorage();
		}
		return mInstance;
	}

	private CldPhoneStorage() {
	}

	/**
	 * Storage roots, the primary external storage first; never empty.
	 */
	public List<String> getStorageCardPaths() {
		// Order: primary external storage, then each app-specific external directory not yet
		// listed, then the internal files directory, then the JVM temp directory. Each fallback is
		// used only when the list is still empty.
		List<String> paths = new ArrayList<String>();
		File ext = Environment.getExternalStorageDirectory();
		if (ext != null) {
			paths.add(ext.getAbsolutePath());
		}
		Context ctx = CldBase.getAppContext();
		if (ctx != null) {
			File[] dirs = ctx.getExternalFilesDirs(null);
			if (dirs != null) {
				for (File d : dirs) {
					if (d != null && !paths.contains(d.getAbsolutePath())) {
						paths.add(d.getAbsolutePath());
					}
				}
			}
			if (paths.isEmpty()) {
				paths.add(ctx.getFilesDir().getAbsolutePath());
			}
		}
		if (paths.isEmpty()) {
			paths.add(System.getProperty("java.io.tmpdir"));
		}
		return paths;
	}

	/**
	 * The first "root/dir" that holds file, or null.
	 */
	public String getDesignationPath(String dir, String file) {
		// Example: roots "/a" and "/b" with dir "maps" and file "x.dat" check "/a/maps/x.dat" and
		// then "/b/maps/x.dat", returning "/a/maps" if the first exists.
		for (String root : getStorageCardPaths()) {
			String path = root + "/" + dir;
			if (new File(path, file).exists()) {
				return path;
			}
		}
		return null;
	}
}
