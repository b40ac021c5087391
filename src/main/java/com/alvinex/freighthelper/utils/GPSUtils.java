/*
 * Checks whether the GPS provider is enabled and opens the system location settings so the user
 * can turn it on.
 */
package com.alvinex.freighthelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSUtils {
    public static int GPS_REQUEST_CODE = 1016;
    /**
     * 判断GPS是否开启
     * @param context
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Only the GPS provider is consulted, so network-based location being on still yields
        // false.
        if (gps) {
            return true;
        }

        return false;
    }
    /**
     * 打开GPS设置界面
     */
    public static void openGPSSettings(final Activity context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back in the activity's onActivityResult under GPS_REQUEST_CODE. That
        // field is a mutable static, so callers should compare against the field rather than 1016.
        context.startActivityForResult(intent,GPS_REQUEST_CODE);
    }
}
