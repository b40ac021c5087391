package com.belbetra.ols.tools.net;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;

/**
 * Logs the HTTP requests of the online layer that did not answer 2xx.
 */
public class CldNetResponeListener implements CldHttpClient.ICldHttpResponseListener {

	@Override
	public void onResponse(String url, int statusCode) {
		if (statusCode < 200 || statusCode >= 300) {
			CldLog.w("ols_net", "http " + statusCode + ": " + url);
		}
	}
}
