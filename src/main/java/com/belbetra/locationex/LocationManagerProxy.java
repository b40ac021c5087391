/*
 * Serves location to MapLocationListeners. Each listener gets its own Android LocationListener
 * wrapper, and for any provider other than "gps" also its own DefaultLocationProvider polling at
 * minTime. Both are kept in maps keyed by the listener, so removeUpdates and destory can undo
 * them. Wrapped GPS fixes and server answers both reach the listener as MapLocations, and the
 * newest server answer is cached for getLastKnownLocation. One instance is shared until destory.
 */
package com.belbetra.locationex;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belbetra.locationex.provider.DefaultLocationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Location source of {@link com.belbetra.location.CldLocationClient}: "gps" is Android's GPS provider,
 * "lbs" the location server ({@link DefaultLocationProvider}), plus GPS when GPS is enabled (its fixes
 * then also go to the server, which answers their address).
 */
public class LocationManagerProxy {

	private static LocationManagerProxy mInstance;

	private final Context mCtx;
	private final LocationManager mLm;
	/**
	 * Read only when a non-"gps" request is made, so changing it does not alter existing
	 * registrations.
	 */
	private boolean mGpsEnable;
	/**
	 * Newest server answer from any listener's provider.
	 */
	private MapLocation mLastNetLoc;
	private final Map<MapLocationListener, LocationListener> mListeners = new HashMap<MapLocationListener, LocationListener>();
	private final Map<MapLocationListener, DefaultLocationProvider> mNets = new HashMap<MapLocationListener, DefaultLocationProvider>();

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationManagerProxy(context);
		}
		return mInstance;
	}

	private LocationManagerProxy(Context context) {
		// Keeps the application context for the whole life of the singleton.
		mCtx = context.getApplicationContext();
		mLm = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
	}

	public void requestLocationUpdates(String provider, long minTime, long minGpsTime, float minDis,
			final MapLocationListener listener) {
		if (mLm == null || listener == null) {
			return;
		}
		// A second request for the same listener replaces the first instead of adding another
		// registration.
		removeUpdates(listener);
		final DefaultLocationProvider net = "gps".equals(provider) ? null
				: new DefaultLocationProvider(mCtx, minTime, new DefaultLocationProvider.Callback() {
					@Override
					public void onLocation(MapLocation location) {
						mLastNetLoc = location;
						listener.onLocationChanged(location);
					}
				});
		LocationListener inner = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (net != null) {
					// Passes the GPS fix to the server provider so its requests carry it.
					net.setGpsLocation(location);
				}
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
		// Stored before requesting, so the wrapper is in the map even when the request below
		// throws.
		mListeners.put(listener, inner);
		try {
			if ("gps".equals(provider)) {
				mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minGpsTime, minDis, inner, Looper.getMainLooper());
			} else {
				mNets.put(listener, net);
				// The provider starts before the optional GPS request, so a failing GPS request
				// still leaves server fixes running.
				net.start();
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
		DefaultLocationProvider net = mNets.remove(listener);
		if (net != null) {
			net.stop();
		}
	}

	public MapLocation getLastKnownLocation(String provider) {
		// For any provider other than "gps", a cached server answer wins. Otherwise Android's last
		// known GPS or network fix is returned, or null when there is none or it cannot be read.
		if (!"gps".equals(provider) && mLastNetLoc != null) {
			return mLastNetLoc;
		}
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
		for (DefaultLocationProvider net : mNets.values()) {
			net.stop();
		}
		mNets.clear();
		synchronized (LocationManagerProxy.class) {
			// Clears the shared instance only if it is still this one, so the next getInstance
			// builds a fresh proxy.
			if (mInstance == this) {
				mInstance = null;
			}
		}
	}
}
