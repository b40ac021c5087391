package com.belbetra.locationex;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Location source of {@link com.belbetra.location.CldLocationClient}: "gps" is the GPS provider,
 * "lbs" the network provider, plus GPS when GPS is enabled.
 */
public class LocationManagerProxy {

	private static LocationManagerProxy mInstance;

	private final LocationManager mLm;
	private boolean mGpsEnable;
	private final Map<MapLocationListener, LocationListener> mListeners = new HashMap<MapLocationListener, LocationListener>();

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationManagerProxy(context);
		}
		return mInstance;
	}

	private LocationManagerProxy(Context context) {
		mLm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
	}

	public void requestLocationUpdates(String provider, long minTime, long minGpsTime, float minDis,
			final MapLocationListener listener) {
		if (mLm == null || listener == null) {
			return;
		}
		removeUpdates(listener);
		LocationListener inner = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new MapLocation(location));
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
			}
		};
		mListeners.put(listener, inner);
		try {
			if ("gps".equals(provider)) {
				mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minGpsTime, minDis, inner, Looper.getMainLooper());
			} else {
				mLm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDis, inner, Looper.getMainLooper());
				if (mGpsEnable) {
					mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minGpsTime, minDis, inner, Looper.getMainLooper());
				}
			}
		} catch (SecurityException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void removeUpdates(MapLocationListener listener) {
		LocationListener inner = mListeners.remove(listener);
		if (inner != null && mLm != null) {
			mLm.removeUpdates(inner);
		}
	}

	public MapLocation getLastKnownLocation(String provider) {
		if (mLm == null) {
			return null;
		}
		try {
			Location l = mLm.getLastKnownLocation("gps".equals(provider) ? LocationManager.GPS_PROVIDER
					: LocationManager.NETWORK_PROVIDER);
			return l == null ? null : new MapLocation(l);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	public void destory() {
		if (mLm != null) {
			for (LocationListener inner : mListeners.values()) {
				mLm.removeUpdates(inner);
			}
		}
		mListeners.clear();
		synchronized (LocationManagerProxy.class) {
			if (mInstance == this) {
				mInstance = null;
			}
		}
	}
}
