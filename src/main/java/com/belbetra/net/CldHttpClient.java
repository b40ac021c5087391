package com.belbetra.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.belbetra.base.CldBase;
import com.belbetra.net.CldResponse.ICldResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * HTTP client of the SDK. Asynchronous requests go through a Volley queue and answer on the main
 * looper; {@link #post(String, String)} is synchronous.
 */
public class CldHttpClient {

	/**
	 * Told the status of every answered request (-1 when no answer came).
	 */
	public interface ICldHttpResponseListener {
		void onResponse(String url, int statusCode);
	}

	private static final int TIMEOUT_MS = 10000;
	private static final Gson mGson = new Gson();
	private static RequestQueue mQueue;
	private static ICldHttpResponseListener mResponseListener;

	public static void setReponseListener(ICldHttpResponseListener listener) {
		mResponseListener = listener;
	}

	private static synchronized RequestQueue getQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(CldBase.getAppContext());
		}
		return mQueue;
	}

	private static void notifyStatus(String url, int statusCode) {
		ICldHttpResponseListener l = mResponseListener;
		if (l != null) {
			l.onResponse(url, statusCode);
		}
	}

	/**
	 * Synchronous POST of body (none when null); returns the answer text, or null on failure.
	 */
	public static String post(String url, String body) {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = null;
		int status = -1;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] data = body == null ? new byte[0] : body.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] tmp = new byte[4096];
			int n;
			while ((n = in.read(tmp)) > 0) {
				buf.write(tmp, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			notifyStatus(url, status);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Asynchronous GET; the JSON answer is parsed into cls.
	 */
	public static <T> void get(String url, Class<T> cls, ICldResponse<T> listener) {
		get(url, cls, false, listener);
	}

	public static <T> void get(String url, final Class<T> cls, boolean shouldCache, ICldResponse<T> listener) {
		send(new CldRequest<T>(Request.Method.GET, url, null, null, listener) {
			@Override
			protected T parse(NetworkResponse response) throws Exception {
				String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
				T result = mGson.fromJson(new String(response.data, Charset.forName(charset)), cls);
				if (result == null) {
					throw new IllegalStateException("empty answer");
				}
				return result;
			}
		}, shouldCache, true, listener);
	}

	/**
	 * Asynchronous GET of the raw answer.
	 */
	public static void get(String url, boolean shouldCache, ICldResponse<byte[]> listener) {
		send(new BytesRequest(Request.Method.GET, url, null, null, listener), shouldCache, true, listener);
	}

	public static void getBytes(String url, ICldResponse<byte[]> listener) {
		get(url, false, listener);
	}

	/**
	 * Asynchronous POST of body; the answer is handed back raw. isJson marks the body as JSON.
	 */
	public static void post(String url, byte[] body, boolean shouldCache, boolean shouldRetry, boolean isJson,
			ICldResponse<byte[]> listener) {
		String type = isJson ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8";
		send(new BytesRequest(Request.Method.POST, url, body, type, listener), shouldCache, shouldRetry, listener);
	}

	private static <T> void send(CldRequest<T> request, boolean shouldCache, boolean shouldRetry,
			ICldResponse<T> listener) {
		request.setShouldCache(shouldCache);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, shouldRetry ? 1 : 0, 1f));
		if (listener != null) {
			listener.onGetReqKey(request.getCacheKey());
		}
		getQueue().add(request);
	}

	private static class BytesRequest extends CldRequest<byte[]> {
		BytesRequest(int method, String url, byte[] body, String contentType, ICldResponse<byte[]> listener) {
			super(method, url, body, contentType, listener);
		}

		@Override
		protected byte[] parse(NetworkResponse response) {
			return response.data;
		}
	}

	private abstract static class CldRequest<T> extends Request<T> {
		private final ICldResponse<T> mListener;
		private final byte[] mBody;
		private final String mContentType;

		CldRequest(int method, final String url, byte[] body, String contentType, final ICldResponse<T> listener) {
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					notifyStatus(url, error.networkResponse != null ? error.networkResponse.statusCode : -1);
					if (listener != null) {
						listener.onErrorResponse(error);
					}
				}
			});
			mListener = listener;
			mBody = body;
			mContentType = contentType;
		}

		protected abstract T parse(NetworkResponse response) throws Exception;

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			notifyStatus(getUrl(), response.statusCode);
			try {
				return Response.success(parse(response), HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			if (mListener != null) {
				mListener.onResponse(response);
			}
		}

		@Override
		public byte[] getBody() {
			return mBody;
		}

		@Override
		public String getBodyContentType() {
			return mContentType != null ? mContentType : super.getBodyContentType();
		}
	}
}
