package com.belbetra.net;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldBllKConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a directory under the URL's last path segment. With the server setting of
 * the domain table ({@link CldBllKConfig#PROP_SERVER}) every file comes from that server, at the
 * URL's path.
 */
public class CldFileDownloader {

	private static final int TIMEOUT_MS = 15000;

	/**
	 * Blocking download of url into targetDir, replacing a file of the same name; returns 0 on
	 * success, -1 on failure. The whole file is always fetched (resume is not supported).
	 */
	public int downloadFileSync(String url, String targetDir, boolean resume, Object tag) {
		if (url == null || targetDir == null) {
			return -1;
		}
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			return -1;
		}
		File dir = new File(targetDir);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return -1;
		}
		File file = new File(dir, name);
		String server = System.getProperty(CldBllKConfig.PROP_SERVER);
		int root = url.indexOf('/', url.indexOf("://") + 3);
		if (!TextUtils.isEmpty(server) && root > 0) {
			url = server + url.substring(root + 1);
		}
		File part = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// written aside and moved in whole, so the file is never seen half written
			part = File.createTempFile(name, ".part", dir);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return part.renameTo(file) ? 0 : -1;
		} catch (Exception e) {
			return -1;
		} finally {
			if (part != null) {
				part.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
