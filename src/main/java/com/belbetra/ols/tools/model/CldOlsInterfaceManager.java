/*
 * Holds one process-wide map from interface code to the most recent request key, created lazily on
 * first use.
 */
package com.belbetra.ols.tools.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The last request key of each interface code.
 */
public class CldOlsInterfaceManager {

	private static CldOlsInterfaceManager mInstance;

	private final Map<Integer, String> mKeys = new HashMap<Integer, String>();

	public static synchronized CldOlsInterfaceManager getInstance() {
		if (mInstance == null) {
			mInstance = new CldOlsInterfaceManager();
		}
		return mInstance;
	}

	private CldOlsInterfaceManager() {
	}

	/**
	 * A later key for the same code replaces the earlier one; a null key is stored as given.
	 */
	public synchronized void putKeyValue(int code, String key) {
		mKeys.put(code, key);
	}
}
