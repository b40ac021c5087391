// Stand-in for the native file downloader (JNI) used for offline map packs: one transfer at a time,
// an HTTP GET of the file's URL written to its local path, status 1 (progress), 3 (done) or 4 (failed).
package com.belbetra.kclan.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CldDownloader {
	private static CldDownloader sInstance;
	private OnCldDownloadTaskStatusListener mListener;
	private volatile Transfer mCurrent;

	public static synchronized CldDownloader getInstance() {
		if (sInstance == null) {
			sInstance = new CldDownloader();
		}
		return sInstance;
	}

	public void setDownloadTaskStatusListener(OnCldDownloadTaskStatusListener listener) {
		mListener = listener;
	}

	public synchronized int createTask(CnvDownFileInfo info) {
		if (info == null || info.URL == null || info.LocalPath == null) {
			return -1;
		}
		if (mCurrent != null && !mCurrent.mEnded && mCurrent.mInfo.LocalPath.equals(info.LocalPath)) {
			// that file is being fetched already
			return 0;
		}
		mCurrent = new Transfer(info);
		mCurrent.start();
		return 0;
	}

	/** Reports the current transfer's progress to OnTaskInfoObtained. */
	public Object getTaskInfo() {
		Transfer t = mCurrent;
		OnCldDownloadTaskStatusListener l = mListener;
		if (t != null && l != null) {
			l.OnTaskInfoObtained(t.snapshot());
		}
		return null;
	}

	/** Ends the current transfer; what it wrote so far is dropped. */
	public synchronized int stop() {
		mCurrent = null;
		return 0;
	}

	public int cancel() {
		return stop();
	}

	private void report(Transfer t, int status) {
		OnCldDownloadTaskStatusListener l = mListener;
		if (mCurrent == t && l != null) {
			l.OnTaskStatusChanged(status, t.snapshot());
		}
	}

	private class Transfer extends Thread {
		private final CnvDownFileInfo mInfo;
		private final CnvDownloadTaskInfo mTask = new CnvDownloadTaskInfo();
		private final long mStart = System.currentTimeMillis();
		private volatile boolean mEnded;

		Transfer(CnvDownFileInfo info) {
			mInfo = info;
			mTask.mFileName = new File(info.LocalPath).getName();
		}

		synchronized CnvDownloadTaskInfo snapshot() {
			CnvDownloadTaskInfo copy = new CnvDownloadTaskInfo();
			copy.mFileName = mTask.mFileName;
			copy.mFileSize = mTask.mFileSize;
			copy.mDownSize = mTask.mDownSize;
			long ms = Math.max(1, System.currentTimeMillis() - mStart);
			copy.mCurSpeed = (int) (mTask.mDownSize * 1000 / ms);
			return copy;
		}

		@Override
		public void run() {
			File target = new File(mInfo.LocalPath);
			File part = null;
			HttpURLConnection conn = null;
			try {
				part = File.createTempFile(target.getName(), ".part", target.getParentFile());
				conn = (HttpURLConnection) new URL(mInfo.URL).openConnection();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				synchronized (this) {
					mTask.mFileSize = conn.getContentLengthLong();
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				int n;
				while (mCurrent == this && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					synchronized (this) {
						mTask.mDownSize += n;
					}
					report(this, 1);
				}
				out.close();
				in.close();
				if (mCurrent != this) {
					part.delete();
					return;
				}
				target.delete();
				if (!part.renameTo(target)) {
					throw new IOException("cannot write " + target);
				}
				report(this, 3);
			} catch (Exception e) {
				if (part != null) {
					part.delete();
				}
				report(this, 4);
			} finally {
				mEnded = true;
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
