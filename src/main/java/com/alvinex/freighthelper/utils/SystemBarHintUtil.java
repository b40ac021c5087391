package com.alvinex.freighthelper.utils;

import android.app.Activity;
import android.graphics.Color;

public class SystemBarHintUtil {

    /**
     * Light status bar with the page colour behind it.
     */
    public static void setSystemBarHint(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }
}
