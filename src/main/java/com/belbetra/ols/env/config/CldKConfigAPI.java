package com.belbetra.ols.env.config;

import java.util.Map;

/**
 * Read access to the online config.
 */
public class CldKConfigAPI {

	private static CldKConfigAPI mInstance;

	public static synchronized CldKConfigAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKConfigAPI();
		}
		return mInstance;
	}

	private CldKConfigAPI() {
	}

	/**
	 * Base URL of server domain index, "" when the table has none.
	 */
	public String getSvrDomain(int index) {
		String url = CldDalKConfig.getInstance().getDomainConfig().getDomain(index);
		return url == null ? "" : url;
	}

	/**
	 * Whether third-party POI data may be used ("usebaidu" = "1" in the third-open config).
	 */
	public boolean isUseBaiduData() {
		Map<String, String> data = CldDalKConfig.getInstance().getThirdPartConfig().data;
		return "1".equals(data.get("usebaidu"));
	}
}
