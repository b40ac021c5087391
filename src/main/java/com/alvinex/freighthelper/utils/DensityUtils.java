/*
 * Returns the screen width in pixels. It caches the DisplayMetrics from the first context passed,
 * and later calls read that cached object whatever context they receive.
 */
package com.alvinex.freighthelper.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    private static String TAG = "CldDensityUtils";

    private static DisplayMetrics mDm = null;

    public static int getDensityWidth(Context context){
        int sWidth;

         if (mDm == null) {
             mDm = context.getResources().getDisplayMetrics();
         }
        sWidth = mDm.widthPixels;
        MLog.i(TAG, "sWidth: "+sWidth);
        return sWidth;
    }
}
