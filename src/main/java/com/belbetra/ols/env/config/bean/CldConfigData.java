package com.belbetra.ols.env.config.bean;

import com.belbetra.ols.env.config.parse.ProtGetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of one config class, key to value.
 */
public class CldConfigData {
	public Map<String, String> data = new HashMap<String, String>();

	public void protParse(ProtGetConfig.ProtConfigItem item) {
		if (item != null && item.data != null) {
			data.putAll(item.data);
		}
	}
}
