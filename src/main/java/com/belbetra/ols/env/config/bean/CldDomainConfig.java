package com.belbetra.ols.env.config.bean;

import com.belbetra.ols.env.config.parse.ProtGetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Server domain table: index (as a decimal string) to base URL ending in '/'.
 */
public class CldDomainConfig {
	public Map<String, String> domain = new HashMap<String, String>();

	public void protParse(ProtGetConfig.ProtConfigItem item) {
		if (item != null && item.data != null) {
			domain.putAll(item.data);
		}
	}

	public String getDomain(int index) {
		return domain.get(String.valueOf(index));
	}

	public void setDomain(int index, String url) {
		domain.put(String.valueOf(index), url);
	}
}
