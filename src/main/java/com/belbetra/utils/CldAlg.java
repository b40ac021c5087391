/*
 * Computes a file's MD5 as lower-case hex by streaming the file through MessageDigest in 8 KB
 * blocks; a null name or a read failure gives null, and the stream is closed in finally.
 */
package com.belbetra.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers.
 */
public class CldAlg {

	/**
	 * Lower-case hex MD5 of the file's content, or null when it can't be read.
	 */
	public static String getMd5(String fileName) {
		if (fileName == null) {
			return null;
		}
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(fileName);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// Masking with 0xff turns the signed byte into 0..255 so %02x prints exactly two
				// digits, e.g. byte -1 becomes "ff" and byte 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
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
