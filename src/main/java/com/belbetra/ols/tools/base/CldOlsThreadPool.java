package com.belbetra.ols.tools.base;

import com.belbetra.utils.CldTask;

import java.util.concurrent.Future;

/**
 * Threads for the online modules' blocking requests: the SDK's task pool.
 */
public class CldOlsThreadPool {

	public static Future<?> submit(Runnable task) {
		return CldTask.submit(task);
	}
}
