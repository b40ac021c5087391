package com.belbetra.locationex.provider;

/**
 * Network location from the location server: addresses of the server.
 */
public class DefaultLocationProvider {

	private static String mInnerProviderUrl;
	private static String mProviderUrl;

	/**
	 * The SDK's own location server (set from the online config).
	 */
	public static void setInnerProviderUrl(String url) {
		mInnerProviderUrl = url;
	}

	/**
	 * A location server given by the app; it wins over the inner one.
	 */
	public static void setProviderUrl(String url) {
		mProviderUrl = url;
	}

	public static String getProviderUrl() {
		return mProviderUrl != null ? mProviderUrl : mInnerProviderUrl;
	}
}
