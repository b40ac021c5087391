// Stand-in for Tencent Bugly's crash reporting (a hosted service with native libraries): no reports are sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
