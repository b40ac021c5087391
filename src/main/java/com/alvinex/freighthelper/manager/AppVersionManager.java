/*
 * Checks for an app upgrade through a lazily created shared instance. The instance passes its
 * fixed custom and plan codes to AppCenterAPI.getUpgrade and relays the error code and app info to
 * the caller's listener.
 */
package com.alvinex.freighthelper.manager;

import com.alvinex.api.appcenter.AppCenterAPI;
import com.alvinex.ols.api.CldKAppCenterAPI;
import com.alvinex.ols.sap.bean.CldSapKAppParm;

public class AppVersionManager {

    private static AppVersionManager mManager = null;
    private int customCode = 0;
    private int planCode = 0;

    public interface IAppVersionListener {
        void onResult(int errCode, CldSapKAppParm.MtqAppInfoNew appInfo);
    }

    public AppVersionManager() {
        customCode = 100100;
        planCode = 100100;
    }

    public static AppVersionManager getInstance() {
        if (mManager == null) {
            synchronized (AppVersionManager.class) {
                // Second null check inside the lock makes threads that passed the first check
                // together create only one instance.
                if (mManager == null) mManager = new AppVersionManager();
            }
        }
        return mManager;
    }

    public void init() {

    }

    public void checkVersion(final IAppVersionListener listener) {
        // The result comes back only through the callback, never as a return value.
        AppCenterAPI.getInstance().getUpgrade(0, customCode, planCode, new CldKAppCenterAPI.IUpgradeListener() {
            @Override
            public void onResult(int err, CldSapKAppParm.MtqAppInfoNew appInfo) {
                // A null listener is allowed; the result is then dropped.
                if (listener != null) listener.onResult(err, appInfo);
            }
        });
    }
}
