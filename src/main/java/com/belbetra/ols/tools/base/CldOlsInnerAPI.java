/*
 * Singleton whose getInstance is synchronized. dealInOut writes one debug line holding the method,
 * the interface code, the url, and whether a response object was present.
 */
package com.belbetra.ols.tools.base;

import com.belbetra.log.CldLog;

/**
 * Records each request and its answer in the online log.
 */
public class CldOlsInnerAPI {

	private static CldOlsInnerAPI mInstance;

	public static synchronized CldOlsInnerAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldOlsInnerAPI();
		}
		return mInstance;
	}

	private CldOlsInnerAPI() {
	}

	public void dealInOut(String url, String jsonPost, String method, int interfaceCode, Object param,
			Object response) {
		// Only the url, the method, the interface code and whether response is non-null appear in
		// the log line.
		CldLog.d("ols_inout", method + "(" + interfaceCode + ") " + url + " answered:" + (response != null));
	}
}
