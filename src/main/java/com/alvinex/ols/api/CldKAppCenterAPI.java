package com.alvinex.ols.api;

import com.alvinex.ols.sap.bean.CldSapKAppParm;

public class CldKAppCenterAPI {

    public interface IUpgradeListener {
        void onResult(int err, CldSapKAppParm.MtqAppInfoNew appInfo);
    }
}
