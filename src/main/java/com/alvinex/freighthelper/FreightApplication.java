package com.alvinex.freighthelper;

import android.app.Application;

import com.belbetra.setting.CldSetting;

public class FreightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CldSetting.init(this);
    }
}
