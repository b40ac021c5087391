/*
 * Hands out one shared Gson instance instead of building one per call.
 */
package com.alvinex.freighthelper.utils;

import com.google.gson.Gson;

public class GsonTool {
	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
