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

/**
 * GPS and network fixes from Android's LocationManager for {@link CldLocationManager}. A fix is
 * valid while it is younger than VALID_MS.
 */
public class CldLocationGps {

	private static final long VALID_MS = 5000;

	private final LocationManager mLm;
	private final ICldLocationChangeListener mListener;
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

	private final LocationListener mNetListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mNetLoc = location;
			mNetElapsed = SystemClock.elapsedRealtime();
			if (mListener != null) {
				mListener.onLocationChanged(CldLocationManager.CldLocType.NLP, location);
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

	public CldLocationGps(Context context, ICldLocationChangeListener listener) {
		mLm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mListener = listener;
	}

	/**
	 * Update period of the GPS in ms; applies from the next start.
	 */
	public void setUpdatePeriod(int period) {
		mUpdatePeriod = period;
	}

	public void startLocation() {
		request(LocationManager.GPS_PROVIDER, mGpsListener);
	}

	public void stopLocation() {
		if (mLm != null) {
			mLm.removeUpdates(mGpsListener);
		}
	}

	public void startNlp() {
		request(LocationManager.NETWORK_PROVIDER, mNetListener);
	}

	public void stopNlp() {
		if (mLm != null) {
			mLm.removeUpdates(mNetListener);
		}
	}

	private void request(String provider, LocationListener l) {
		if (mLm == null) {
			return;
		}
		try {
			mLm.requestLocationUpdates(provider, mUpdatePeriod, 0, l, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public String getLocationProvince() {
		return mProvince;
	}

	public String getLocationCity() {
		return mCity;
	}

	public boolean isGpsValid() {
		return mGpsLoc != null && SystemClock.elapsedRealtime() - mGpsElapsed < VALID_MS;
	}

	public boolean isNetworkLocValid() {
		return mNetLoc != null && SystemClock.elapsedRealtime() - mNetElapsed < VALID_MS;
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
