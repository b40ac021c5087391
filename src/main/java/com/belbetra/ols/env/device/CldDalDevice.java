package com.belbetra.ols.env.device;

/**
 * Device registration data: duid, the open-domain KA key and the server clock offset.
 */
public class CldDalDevice {

	private static CldDalDevice mInstance;

	private long mDuid;
	private String mOpenDomainKAKey = "";
	private long mSvrTimeOffset;

	public static synchronized CldDalDevice getInstance() {
		if (mInstance == null) {
			mInstance = new CldDalDevice();
		}
		return mInstance;
	}

	private CldDalDevice() {
	}

	public long getDuid() {
		return mDuid;
	}

	public void setDuid(long duid) {
		mDuid = duid;
	}

	/**
	 * AES key of the open platform's encrypted request fields.
	 */
	public String getOpenDomainKAKey() {
		return mOpenDomainKAKey;
	}

	public void setOpenDomainKAKey(String key) {
		mOpenDomainKAKey = key == null ? "" : key;
	}

	/**
	 * Server time minus local time, in seconds.
	 */
	public long getSvrTimeOffset() {
		return mSvrTimeOffset;
	}

	public void setSvrTimeOffset(long offset) {
		mSvrTimeOffset = offset;
	}
}
