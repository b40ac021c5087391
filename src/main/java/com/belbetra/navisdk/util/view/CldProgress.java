package com.belbetra.navisdk.util.view;

/**
 * 进度框
 */
public class CldProgress {

	/**
	 * Closes the progress dialog. The SDK shows none of its own, so there is nothing to close;
	 * callers may call it from any thread.
	 */
	public static void cancelProgress() {
	}
}
