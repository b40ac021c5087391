/*
 * Holds the client's settings. The defaults are mode 4, a 5000 ms network scan span, a 1000 ms GPS
 * scan span, no minimum distance and "wgs84" coordinates. Only the mode and the coordinate type
 * have setters.
 */
package com.belbetra.location;

/**
 * Options of {@link CldLocationClient}. Location mode: 1 GPS only, 4 network and GPS, other values
 * network only. Scan spans in ms.
 */
public class CldLocationOption {

	private int mLocationMode = 4;
	private long mNetworkScanSpan = 5000;
	private long mGpsScanSpan = 1000;
	private float mMinDistance = 0;
	private String mCoordType = "wgs84";

	public CldLocationOption() {
	}

	/**
	 * Copies every setting so the copy can change without touching o.
	 */
	public CldLocationOption(CldLocationOption o) {
		mLocationMode = o.mLocationMode;
		mNetworkScanSpan = o.mNetworkScanSpan;
		mGpsScanSpan = o.mGpsScanSpan;
		mMinDistance = o.mMinDistance;
		mCoordType = o.mCoordType;
	}

	public int getLocationMode() {
		return mLocationMode;
	}

	public void setLocationMode(int mode) {
		mLocationMode = mode;
	}

	public long getNetworkScanSpan() {
		return mNetworkScanSpan;
	}

	public long getGpsScanSpan() {
		return mGpsScanSpan;
	}

	public float getMinDistance() {
		return mMinDistance;
	}

	public String getCoordType() {
		return mCoordType;
	}

	public void setCoordType(String coordType) {
		mCoordType = coordType;
	}
}
