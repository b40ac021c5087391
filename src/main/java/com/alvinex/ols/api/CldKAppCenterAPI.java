/*
 * Asks the server whether a newer version of this app exists. getUpgrade sends the three given
 * codes and the installed version code as a GET request. It maps the answer, or the network
 * failure, to one IUpgradeListener call with an error code and the version info. getInstance hands
 * out a single shared instance.
 */
package com.alvinex.ols.api;

import com.android.volley.VolleyError;
import com.alvinex.ols.sap.bean.CldSapKAppParm;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.tools.base.bean.CldKReturn;
import com.belbetra.ols.tools.err.CldOlsErrManager;
import com.belbetra.ols.tools.net.CldOlsNetUtils;
import com.belbetra.utils.CldPackage;

import java.util.HashMap;
import java.util.Map;

/**
 * The app center: asks the app-center domain whether a newer version of this app is out.
 */
public class CldKAppCenterAPI {

    public interface IUpgradeListener {
        void onResult(int err, CldSapKAppParm.MtqAppInfoNew appInfo);
    }

    private static CldKAppCenterAPI mInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CldKAppCenterAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CldKAppCenterAPI();
        }
        return mInstance;
    }

    /**
     * Sends the codes and the installed version code; the listener gets 0 and the newer version
     * (null when none), the server's error code, or the network error code (appInfo null).
     */
    public void getUpgrade(int type, int customCode, int planCode, final IUpgradeListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("customcode", customCode);
        map.put("plancode", planCode);
        map.put("vercode", CldPackage.getAppVersionCode());
        // Builds the request URL from the app-center server address, the getupgrade path and the
        // map's parameters.
        final CldKReturn request = CldOlsNetUtils.getGetParms(map,
                CldDalKConfig.getNaviSvrAC() + "appcenter/getupgrade", null);
        CldHttpClient.get(request.url, CldSapKAppParm.ProtUpgrade.class,
                new ICldResponse<CldSapKAppParm.ProtUpgrade>() {
                    @Override
                    public void onResponse(CldSapKAppParm.ProtUpgrade response) {
                        // A missing errorcode counts as success, 0.
                        int err = response.errorcode == null ? 0 : response.errorcode.code;
                        // Data is passed only on success; on a server error the listener gets the
                        // code and null.
                        listener.onResult(err, err == 0 ? response.data : null);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CldKReturn errRes = new CldKReturn();
                        // Turns the network error into an error code in errRes, then hands the
                        // request with that code to the error manager.
                        CldOlsErrManager.handlerException(error, errRes);
                        CldOlsErrManager.handleErr(request, errRes);
                        listener.onResult(errRes.errCode, null);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }
}
