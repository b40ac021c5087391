package com.belbetra.net;

import com.android.volley.VolleyError;

/**
 * Callback types of {@link CldHttpClient}.
 */
public class CldResponse {

	/**
	 * Answer of an asynchronous request, delivered on the main thread. onGetReqKey gets the
	 * request's cache key before it is sent.
	 */
	public interface ICldResponse<T> {
		void onResponse(T response);

		void onErrorResponse(VolleyError error);

		void onGetReqKey(String reqKey);
	}
}
