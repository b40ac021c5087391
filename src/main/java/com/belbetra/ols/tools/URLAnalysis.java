/*
 * Splits a URL's query into a map of percent-decoded names and values when constructed; getParam
 * then reads that map.
 */
package com.belbetra.ols.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL.
 */
public class URLAnalysis {

	private final Map<String, String> mParams = new HashMap<String, String>();

	public URLAnalysis(String url) {
		if (url == null) {
			return;
		}
		int q = url.indexOf('?');
		// Without '?' the whole string is treated as the query, so "a=1&b=2" works as well.
		String query = q >= 0 ? url.substring(q + 1) : url;
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				// Empty pieces, as in "a=1&&b=2", are skipped.
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq >= 0 ? pair.substring(0, eq) : pair;
			// A name without '=' maps to "", so "?flag" gives getParam("flag") = "".
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			// Later duplicates overwrite earlier ones: "?a=1&a=2" yields "2".
			mParams.put(decode(name), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// URLDecoder also turns '+' into a space. A malformed escape such as "%zz" keeps the
			// raw text.
			return s;
		}
	}

	/**
	 * The decoded value of the parameter, or null when the URL has none.
	 */
	public String getParam(String name) {
		return mParams.get(name);
	}
}
