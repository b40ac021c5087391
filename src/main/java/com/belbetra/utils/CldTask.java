package com.belbetra.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Background work: a thread pool for tasks and a scheduler for delayed and periodic ones.
 */
public class CldTask {

	private static final ThreadFactory FACTORY = new ThreadFactory() {
		private int mCount = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "CldTask-" + (++mCount));
			t.setDaemon(true);
			return t;
		}
	};

	private static final ExecutorService mPool = Executors.newCachedThreadPool(FACTORY);
	private static final ScheduledExecutorService mScheduler = Executors.newScheduledThreadPool(2, FACTORY);

	public static void add(Runnable task) {
		mPool.execute(task);
	}

	public static void execute(Runnable task) {
		mPool.execute(task);
	}

	public static Future<?> submit(Runnable task) {
		return mPool.submit(task);
	}

	/**
	 * Runs task once after delay ms.
	 */
	public static ScheduledFuture<?> schedule(Runnable task, long delay) {
		return mScheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs task after delay ms, then every period ms.
	 */
	public static ScheduledFuture<?> schedule(Runnable task, long delay, long period) {
		return mScheduler.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
	}
}
