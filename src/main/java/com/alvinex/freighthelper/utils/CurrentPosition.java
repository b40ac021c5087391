/*
 * Reads one position and its address. get builds a GPS-only location client and stops it inside
 * its listener once a fix arrives. It then passes that fix's latitude and longitude to a reverse
 * geocode, whose callback, or a rejected request, reaches the caller's Listener. kcode converts
 * degrees into the SDK's K-code by way of world units.
 */
package com.alvinex.freighthelper.utils;

import android.content.Context;

import com.belbetra.location.CldLocationClient;
import com.belbetra.location.CldLocationOption;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.mapapi.search.geocode.CldGeoCoder;
import com.belbetra.nv.location.CldCoordUtil;

import hmi.packages.HPDefine;

/**
 * The current position from the SDK's location client, with its address from the SDK's reverse geocode.
 */
public final class CurrentPosition {

    /**
     * Location mode value that CldLocationOption reads as GPS only; the other modes also use
     * network fixes.
     */
    private static final int GPS = 1;

    public interface Listener {
        /** The address is null when the reverse geocode failed. */
        void onPosition(double lat, double lng, String address);
    }

    private CurrentPosition() {
    }

    /** A location client that takes its fixes from GPS. */
    public static CldLocationClient gpsClient(Context context) {
        CldLocationClient client = new CldLocationClient(context);
        CldLocationOption option = new CldLocationOption();
        option.setLocationMode(GPS);
        client.setLocOption(option);
        return client;
    }

    /**
     * Returns at once. The listener is called later, after a fix and its reverse geocode, and gets
     * the fix's coordinates even when the address is null.
     */
    public static void get(Context context, final Listener listener) {
        final CldLocationClient client = gpsClient(context);
        client.registerLocationListener(location -> {
            // Stops the client inside its own callback so GPS does not keep running after the fix
            // that is needed.
            client.stop();
            address(location.getLatitude(), location.getLongitude(), listener);
        });
        // Starts only after the listener is registered, so the first fix has a receiver.
        client.start();
    }

    private static void address(final double lat, final double lng, final Listener listener) {
        final CldGeoCoder coder = CldGeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new CldOnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(CldGeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
                // The coder serves this single request, so it is released before the result is
                // passed on.
                coder.destroy();
                listener.onPosition(lat, lng, result == null ? null : result.address);
            }
        });
        CldReverseGeoCodeOption option = new CldReverseGeoCodeOption();
        option.location = new LatLng().latitude(lat).longitude(lng);
        try {
            coder.reverseGeoCode(option);
        } catch (IllegalSearchArgumentException e) {
            // When the request is rejected, the listener still gets the coordinates, with a null
            // address.
            listener.onPosition(lat, lng, null);
        }
    }

    /** The SDK's K-code of a position in degrees. */
    public static String kcode(double lat, double lng) {
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        // World units are 1/3,600,000 degree: longitude 116.4 gives x 419,040,000 and latitude
        // 39.9 gives y 143,640,000. x holds longitude and y holds latitude.
        point.x = Math.round(lng * 3600000);
        point.y = Math.round(lat * 3600000);
        return CldCoordUtil.cldToKCode(point);
    }
}
