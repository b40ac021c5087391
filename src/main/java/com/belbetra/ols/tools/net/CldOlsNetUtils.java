/*
 * Turns a parameter map into a CldKReturn request, either a GET URL with a query string or a POST
 * JSON body. Both paths go through toSorted, which drops entries whose key or value is null,
 * writes maps and iterables as JSON and everything else with String.valueOf, and orders them by
 * key in a TreeMap. sign joins those pairs without URL encoding and hashes them with the key
 * appended. GET adds the sign among the query pairs, while POST adds it beside the original
 * values.
 */
package com.belbetra.ols.tools.net;

import android.text.TextUtils;

import com.belbetra.ols.tools.MD5Util;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds requests from parameter maps. With a sign key, "sign" = MD5 of the sorted "k=v" pairs
 * joined by '&' followed by the key.
 */
public class CldOlsNetUtils {

	private static final Gson mGson = new Gson();

	/**
	 * GET-style request: the URL-encoded parameters in the query, no body.
	 */
	public static CldKReturn getGetParms(Map<String, Object> params, String url, String signKey) {
		CldKReturn ret = new CldKReturn();
		// Key order is fixed by the TreeMap, and with a key the "sign" pair sorts in by its name,
		// e.g. {b=2, a=1} gives the query a=1&b=2&sign=....
		Map<String, String> sorted = toSorted(params, signKey);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		// A null url becomes an empty prefix, leaving only "?" and the query.
		ret.url = (url == null ? "" : url) + "?" + sb.toString();
		return ret;
	}

	/**
	 * POST request: the parameters as one JSON object in jsonPost.
	 */
	public static CldKReturn getPostParms(Map<String, Object> params, String url, String signKey) {
		CldKReturn ret = new CldKReturn();
		Map<String, Object> body = new TreeMap<String, Object>();
		if (params != null) {
			body.putAll(params);
		}
		// The sign covers the stringified values, while the body keeps the original objects, so an
		// Integer 5 is signed as the text "5" but written by Gson as the number 5.
		if (!TextUtils.isEmpty(signKey)) {
			body.put("sign", sign(toSorted(params, null), signKey));
		}
		ret.url = url;
		ret.jsonPost = mGson.toJson(body);
		return ret;
	}

	private static Map<String, String> toSorted(Map<String, Object> params, String signKey) {
		Map<String, String> sorted = new TreeMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				Object v = e.getValue();
				sorted.put(e.getKey(), (v instanceof Map || v instanceof Iterable) ? mGson.toJson(v) : String.valueOf(v));
			}
		}
		if (!TextUtils.isEmpty(signKey)) {
			sorted.put("sign", sign(sorted, signKey));
		}
		return sorted;
	}

	private static String sign(Map<String, String> sorted, String signKey) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return MD5Util.MD5(sb.toString() + signKey);
	}

	private static String encode(String s) {
		try {
			// Java requires every platform to support UTF-8, so the fallback that returns the raw
			// text is not expected to run.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
