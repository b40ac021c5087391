/*
 * Null-tolerant file helpers: existence, delete, rename over an existing target, and reading the
 * head of a file into a buffer.
 */
package com.belbetra.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class CldFile {

	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean delete(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean rename(String from, String to) {
		if (from == null || to == null) {
			return false;
		}
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		File dst = new File(to);
		// An existing target is deleted first; that delete's result is ignored and renameTo
		// decides the outcome.
		if (dst.exists()) {
			dst.delete();
		}
		return src.renameTo(dst);
	}

	/**
	 * Reads up to len bytes from the start of the file into buf; returns the count read, -1 on error.
	 */
	public static int read(String path, byte[] buf, int len) {
		if (path == null || buf == null) {
			return -1;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			int total = 0;
			// Never reads past the buffer: len 100 with a 64-byte buffer reads at most 64, and a
			// 40-byte file gives 40.
			int max = Math.min(len, buf.length);
			while (total < max) {
				// Loops because one read may return fewer bytes than asked.
				int n = in.read(buf, total, max - total);
				if (n < 0) {
					break;
				}
				total += n;
			}
			return total;
		} catch (IOException e) {
			return -1;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
