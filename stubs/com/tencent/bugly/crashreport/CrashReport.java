// Stand-in for Tencent Bugly's crash reporting (a hosted service with native libraries): it catches
// uncaught exceptions and keeps the last one instead of sending it; the previous handler still runs.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	private static Thread.UncaughtExceptionHandler sHandler;
	private static volatile Throwable sLastCrash;

	public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
		if (sHandler == null) {
			final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
			sHandler = new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					sLastCrash = e;
					if (next != null) {
						next.uncaughtException(t, e);
					} else {
						System.err.print("Exception in thread \"" + t.getName() + "\" ");
						e.printStackTrace();
					}
				}
			};
			Thread.setDefaultUncaughtExceptionHandler(sHandler);
		}
	}

	/** The last uncaught exception caught since the start. */
	public static Throwable getLastCrash() {
		return sLastCrash;
	}
}
