/*
 * Sets up the app process in a fixed order: settings storage, then crash reporting, then push,
 * whose alias is set only after push has been initialised.
 */
package com.alvinex.freighthelper;

import android.app.Application;

import com.alvinex.freighthelper.manager.MiPushMsgManager;
import com.alvinex.freighthelper.utils.CldCrashReport;
import com.belbetra.setting.CldSetting;

public class FreightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised first; the kept stores and waybills are read and written through CldSetting.
        CldSetting.init(this);
        new CldCrashReport().init(this);
        MiPushMsgManager.getInstance().initPush(this);
        // the account kept from the last login, if any
        MiPushMsgManager.getInstance().setAlias(this);
    }
}
