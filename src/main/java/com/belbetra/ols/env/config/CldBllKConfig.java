package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.bean.CldDomainConfig;

/**
 * Loads the online config: the default domain table, then the server's config.
 */
public class CldBllKConfig {

	/** JVM system property holding a base URL (ending in '/') that serves every domain. */
	public static final String PROP_SERVER = "belbetra.ols.server";

	/** Number of entries of the domain table. */
	public static final int DOMAIN_COUNT = 35;

	private static CldBllKConfig mInstance;

	public static synchronized CldBllKConfig getInstance() {
		if (mInstance == null) {
			mInstance = new CldBllKConfig();
		}
		return mInstance;
	}

	private CldBllKConfig() {
	}

	/**
	 * Fills the domain table with the defaults, or with the server of {@link #PROP_SERVER} when set.
	 */
	public void initDefConfig() {
		String server = System.getProperty(PROP_SERVER);
		CldDomainConfig domains = CldDalKConfig.getInstance().getDomainConfig();
		for (int i = 0; i < DOMAIN_COUNT; i++) {
			domains.setDomain(i, TextUtils.isEmpty(server) ? "http://svc" + i + ".navsvc.example/" : server);
		}
	}

	/**
	 * Fetches the config from the server, loads it and tells listener (may be null).
	 */
	public void updateCofig(CldOlsEnv.ICldOlsBaseInitListener listener) {
		// The server fetch comes with the config service work.
	}
}
