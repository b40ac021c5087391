package com.belbetra.mapapi.search.app.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 主线程执行工具
 */
public class CldToolKit {

	/** Longest wait of a worker for its main-thread run. */
	private static final long SYNC_TIMEOUT_MS = 10000;

	private static Handler sHandler;

	private static synchronized Handler getHandler() {
		if (sHandler == null) {
			sHandler = new Handler(Looper.getMainLooper());
		}
		return sHandler;
	}

	/**
	 * Runs at once on the main thread; from another thread it is posted and the caller waits until
	 * it has run, at most SYNC_TIMEOUT_MS.
	 */
	public static void runOnMainThreadSync(final Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
			return;
		}
		final CountDownLatch latch = new CountDownLatch(1);
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} finally {
					latch.countDown();
				}
			}
		});
		try {
			latch.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void runOnMainThreadAsync(Runnable runnable) {
		getHandler().post(runnable);
	}
}
