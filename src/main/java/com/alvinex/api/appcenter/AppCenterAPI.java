package com.alvinex.api.appcenter;

import com.alvinex.ols.api.CldKAppCenterAPI;

public class AppCenterAPI {

    private static AppCenterAPI mInstance;

    public static synchronized AppCenterAPI getInstance() {
        if (mInstance == null) {
            mInstance = new AppCenterAPI();
        }
        return mInstance;
    }

    /**
     * Asks the app center for an upgrade of this app; the answer goes to listener.
     */
    public void getUpgrade(int type, int customCode, int planCode, CldKAppCenterAPI.IUpgradeListener listener) {
        CldKAppCenterAPI.getInstance().getUpgrade(type, customCode, planCode, listener);
    }
}
