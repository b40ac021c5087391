/*
 * Runs two location sources for CldLocationManager: Android GPS updates on the main looper, and a
 * DefaultLocationProvider that polls every NET_PERIOD_MS. The provider runs while either mbGpsOn
 * or mbNlpOn is set and stops only when both are cleared. Each GPS fix is handed to the provider.
 * Its answers update province and city even while only GPS runs, but they are stored and forwarded
 * as NLP fixes only when NLP is on. Fix times use elapsed realtime for the validity checks.
 */
package com.belbetra.location.inner;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.belbetra.location.CldLocationManager;
import com.belbetra.location.ICldLocationChangeListener;
import com.belbetra.locationex.MapLocation;
import com.belbetra.locationex.provider.DefaultLocationProvider;

/**
 * GPS fixes from Android's LocationManager and network fixes from the location server for
 * {@link CldLocationManager}. The server is asked while either runs (with the GPS fix when there is
 * one); its answers give province and city. A GPS fix is valid for GPS_VALID_MS, a network fix for
 * NET_VALID_MS.
 */
public class CldLocationGps {

	private static final long GPS_VALID_MS = 5000;
	private static final long NET_PERIOD_MS = 10000;
	/**
	 * Three polling periods, 30000 ms, so a network fix stays valid across two missed answers.
	 */
	private static final long NET_VALID_MS = 3 * NET_PERIOD_MS;

	private final LocationManager mLm;
	private final ICldLocationChangeListener mListener;
	private final DefaultLocationProvider mNet;
	private boolean mbGpsOn;
	private boolean mbNlpOn;
	private int mUpdatePeriod = 1000;
	private Location mGpsLoc;
	private long mGpsElapsed;
	private Location mNetLoc;
	private long mNetElapsed;
	private String mProvince;
	private String mCity;

	private final LocationListener mGpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mGpsLoc = location;
			mGpsElapsed = SystemClock.elapsedRealtime();
			// Gives the provider the newest GPS fix so its next request carries it.
			mNet.setGpsLocation(location);
			if (CldLocationManager.isGpsLogEnable()) {
				CldLocationManager.log("[gps]lat:" + location.getLatitude() + ",lon:" + location.getLongitude()
						+ ",alt:" + location.getAltitude() + ",acc:" + location.getAccuracy() + ",bear:"
						+ location.getBearing() + ",spd:" + location.getSpeed() + ",time:" + location.getTime(), true);
			}
			if (mListener != null) {
				mListener.onLocationChanged(CldLocationManager.CldLocType.GPS, location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private void onNetLocation(MapLocation location) {
		mProvince = location.getProvince();
		mCity = location.getCity();
		// While NLP is off the answer is not kept as a network fix, so isNetworkLocValid stays
		// false.
		if (!mbNlpOn) {
			return;
		}
		mNetLoc = location;
		mNetElapsed = SystemClock.elapsedRealtime();
		if (mListener != null) {
			mListener.onLocationChanged(CldLocationManager.CldLocType.NLP, location);
		}
	}

	public CldLocationGps(Context context, ICldLocationChangeListener listener) {
		// A null context leaves mLm null, so GPS start and stop do nothing and isGpsEnabled reads
		// false.
		mLm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mListener = listener;
		mNet = new DefaultLocationProvider(context, NET_PERIOD_MS, new DefaultLocationProvider.Callback() {
			@Override
			public void onLocation(MapLocation location) {
				onNetLocation(location);
			}
		});
	}

	/**
	 * Update period of the GPS in ms; applies from the next start.
	 */
	public void setUpdatePeriod(int period) {
		mUpdatePeriod = period;
	}

	public void startLocation() {
		mbGpsOn = true;
		// The server side starts even when mLm is null, so network answers still come.
		mNet.start();
		if (mLm == null) {
			return;
		}
		try {
			// Minimum distance 0 asks for every fix at mUpdatePeriod. A missing permission throws
			// SecurityException, which is printed and leaves GPS off while mbGpsOn stays true.
			mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, mUpdatePeriod, 0, mGpsListener,
					Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void stopLocation() {
		mbGpsOn = false;
		// Clears the GPS fix in the provider so later requests do not carry a stale position.
		mNet.setGpsLocation(null);
		if (!mbNlpOn) {
			mNet.stop();
		}
		if (mLm != null) {
			mLm.removeUpdates(mGpsListener);
		}
	}

	public void startNlp() {
		mbNlpOn = true;
		mNet.start();
	}

	public void stopNlp() {
		mbNlpOn = false;
		if (!mbGpsOn) {
			mNet.stop();
		}
	}

	public String getLocationProvince() {
		return mProvince;
	}

	public String getLocationCity() {
		return mCity;
	}

	public boolean isGpsValid() {
		// Example: a fix recorded at 100000 ms is valid at 104999 and not at 105000.
		return mGpsLoc != null && SystemClock.elapsedRealtime() - mGpsElapsed < GPS_VALID_MS;
	}

	public boolean isNetworkLocValid() {
		return mNetLoc != null && SystemClock.elapsedRealtime() - mNetElapsed < NET_VALID_MS;
	}

	public boolean isGpsEnabled() {
		try {
			return mLm != null && mLm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			return false;
		}
	}

	public CldLocationManager.CldGPSInfo getGpsInfo() {
		CldLocationManager.CldGPSInfo info = new CldLocationManager.CldGPSInfo();
		// mGpsLoc is kept after stopLocation, so this reports the last fix. With no fix the info
		// keeps its defaults, and the satellite count defaults to 0 when the extra is missing.
		Location l = mGpsLoc;
		if (l != null) {
			info.lTime = l.getTime();
			info.fSpeed = l.getSpeed();
			Bundle extras = l.getExtras();
			info.iSatCount = extras == null ? 0 : extras.getInt("satellites", 0);
		}
		return info;
	}
}
