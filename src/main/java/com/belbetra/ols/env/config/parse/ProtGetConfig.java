/*
 * JSON shape of the config answer: a list of items, each with a class type and string key-value
 * data.
 */
package com.belbetra.ols.env.config.parse;

import java.util.List;
import java.util.Map;

/**
 * Config answer: {"item":[{"classtype":1,"data":{"0":"http://...","1":"http://..."}}, ...]}.
 */
public class ProtGetConfig {
	public List<ProtConfigItem> item;

	public static class ProtConfigItem {
		public long classtype;
		public Map<String, String> data;
	}
}
