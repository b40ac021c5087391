/*
 * Sends the SDK's HTTP requests. Asynchronous ones run through one lazily built Volley queue,
 * whose network layer carries out every request with exchange over HttpURLConnection. The
 * form-encoded post instead calls exchange directly on the caller's thread. Asynchronous requests
 * are CldRequest subclasses: BytesRequest hands back raw bytes, and the one built in get parses
 * JSON. send gives each request its cache flag, a retry policy and a report of its cache key
 * before queueing it. Every request also reports its URL and status, or -1, to the single listener
 * set by setReponseListener.
 */
package com.belbetra.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.DiskBasedCache;
import com.belbetra.base.CldBase;
import com.belbetra.net.CldResponse.ICldResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

	/**
	 * Serves as the connect and read timeout of the synchronous post, and as the first-attempt
	 * timeout of every queued request.
	 */
	private static final int TIMEOUT_MS = 10000;
	/**
	 * One Gson parses every JSON answer; a Gson instance may be shared between threads.
	 */
	private static final Gson mGson = new Gson();
	private static RequestQueue mQueue;
	/**
	 * Holds a single listener, so a later setReponseListener call replaces the earlier one, and
	 * null turns reporting off.
	 */
	private static ICldHttpResponseListener mResponseListener;

	public static void setReponseListener(ICldHttpResponseListener listener) {
		mResponseListener = listener;
	}

	/**
	 * Being synchronized, concurrent first callers build and start exactly one queue. It needs
	 * CldBase to hold an application context already, since the disk cache lives in its cache
	 * directory.
	 */
	private static synchronized RequestQueue getQueue() {
		if (mQueue == null) {
			File cacheDir = new File(CldBase.getAppContext().getCacheDir(), "volley");
			mQueue = new RequestQueue(new DiskBasedCache(cacheDir), new Network() {
				@Override
				public NetworkResponse performRequest(Request<?> request) throws VolleyError {
					// Any method other than POST is sent as GET.
					return exchange(request.getUrl(), request.getMethod() == Request.Method.POST ? "POST" : "GET",
							request.getBody(), request.getBodyContentType(), request.getTimeoutMs());
				}
			});
			// start launches Volley's cache and network dispatcher threads; until then, added
			// requests would sit unprocessed.
			mQueue.start();
		}
		return mQueue;
	}

	private static void notifyStatus(String url, int statusCode) {
		// The listener is read once into a local, so a concurrent setReponseListener(null) between
		// the check and the call cannot end in a NullPointerException.
		ICldHttpResponseListener l = mResponseListener;
		if (l != null) {
			l.onResponse(url, statusCode);
		}
	}

	/**
	 * One request over HttpURLConnection (Volley's own stacks link Apache HTTP, which API 35 lacks).
	 * No answer gives NoConnectionError or TimeoutError, a status outside 2xx ServerError.
	 */
	private static NetworkResponse exchange(String url, String method, byte[] body, String contentType,
			int timeoutMs) throws VolleyError {
		long start = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setRequestMethod(method);
			// Only a POST writes a body, and a null body goes out as zero bytes. Fixed-length
			// streaming sends Content-Length instead of buffering the whole body.
			if ("POST".equals(method)) {
				byte[] data = body == null ? new byte[0] : body;
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int status = conn.getResponseCode();
			// For statuses of 400 and up, getInputStream throws, so the body comes from the error
			// stream. That stream may be null when the answer has no body.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) > 0) {
					buf.write(chunk, 0, n);
				}
				in.close();
			}
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				// HttpURLConnection files the status line under a null key, so skipping it keeps
				// only real headers.
				if (e.getKey() != null) {
					for (String v : e.getValue()) {
						headers.add(new Header(e.getKey(), v));
					}
				}
			}
			NetworkResponse response = new NetworkResponse(status, buf.toByteArray(), false,
					System.currentTimeMillis() - start, headers);
			// A status such as 204 returns normally, while 304 or 404 throws a ServerError that
			// still carries the response, so callers can read its status and body.
			if (status < 200 || status >= 300) {
				throw new ServerError(response);
			}
			return response;
		} catch (SocketTimeoutException e) {
			throw new TimeoutError();
		} catch (IOException e) {
			throw new NoConnectionError(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Synchronous POST of body (none when null); returns the answer text, or null on failure.
	 */
	public static String post(String url, String body) {
		// A null URL returns null before any report reaches the status listener.
		if (url == null) {
			return null;
		}
		// The status stays -1 when no answer arrived, as on a timeout, a lost connection or an
		// encoding failure.
		int status = -1;
		try {
			NetworkResponse response = exchange(url, "POST", body == null ? null : body.getBytes("UTF-8"),
					"application/x-www-form-urlencoded; charset=UTF-8", TIMEOUT_MS);
			status = response.statusCode;
			// The answer is decoded as UTF-8 whatever charset its Content-Type names.
			return new String(response.data, "UTF-8");
		} catch (VolleyError e) {
			// A non-2xx answer arrives as a ServerError carrying its response, so for example a
			// 500 reaches the listener even though null is returned.
			if (e.networkResponse != null) {
				status = e.networkResponse.statusCode;
			}
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		} finally {
			// The listener is told exactly once per call, and on the calling thread rather than
			// the main thread.
			notifyStatus(url, status);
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
				// Gson yields null for an empty body. Throwing here turns that into a ParseError
				// delivered to onErrorResponse.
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
		// Allows zero or one retry. With a multiplier of 1, Volley grows the timeout by itself, so
		// a second attempt waits 10000 + 10000 × 1 = 20000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, shouldRetry ? 1 : 0, 1f));
		if (listener != null) {
			// The key is reported before the request is added, so it always precedes this
			// request's onResponse or onErrorResponse.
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

	/**
	 * Holds the body, content type and answer listener, and makes failures and successes both pass
	 * through the status listener.
	 */
	private abstract static class CldRequest<T> extends Request<T> {
		private final ICldResponse<T> mListener;
		private final byte[] mBody;
		private final String mContentType;

		CldRequest(int method, final String url, byte[] body, String contentType, final ICldResponse<T> listener) {
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failure without a response, such as a timeout or a ParseError, is reported
					// as -1.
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
			// Volley calls this on a dispatcher thread, so this report comes off the main thread.
			// When parse fails, the listener then hears this request a second time, with -1 from
			// the ParseError.
			notifyStatus(getUrl(), response.statusCode);
			try {
				// The cache headers decide whether and for how long a request with shouldCache set
				// is stored.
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
			// GET requests pass no type, so Volley's default form-encoded type applies.
			return mContentType != null ? mContentType : super.getBodyContentType();
		}
	}
}
