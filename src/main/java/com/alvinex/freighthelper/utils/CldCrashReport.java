/*
 * Starts Bugly crash reporting by passing a context and the fixed app id, with SDK debug mode off.
 */
package com.alvinex.freighthelper.utils;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class CldCrashReport {
    private final String APPID = "YOUR_BUGLY_APP_ID";
    public CldCrashReport() {

    }

    public void init(Context context) {
        //第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(context, APPID, false);
    }
}
