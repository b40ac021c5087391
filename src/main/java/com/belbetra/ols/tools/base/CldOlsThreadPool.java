package com.belbetra.ols.tools.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Threads for the online modules' blocking requests.
 */
public class CldOlsThreadPool {

	private static final ExecutorService mPool = Executors.newCachedThreadPool(new ThreadFactory() {
		private int mCount = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "CldOlsThread-" + (++mCount));
			t.setDaemon(true);
			return t;
		}
	});

	public static Future<?> submit(Runnable task) {
		return mPool.submit(task);
	}
}
