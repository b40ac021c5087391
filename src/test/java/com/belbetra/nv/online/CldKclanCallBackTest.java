/*
 * Checks the network and device details the online callback reports, on a Robolectric device. The
 * base module is initialised with the application first and a SIM operator code is set. With the
 * default mobile connection the callback reports a connected mobile network; with the network
 * turned off it reports status 0 and type -1. Screen size, model and OS release come from the
 * platform.
 */
package com.belbetra.nv.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.kclan.env.CldDeviceInfo;
import com.belbetra.kclan.env.CldNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CldKclanCallBackTest {

    @Test
    public void fillsNetworkAndDeviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        CldBaseParam param = new CldBaseParam();
        param.ctx = app;
        CldBase.init(param);
        // Set before the callback is made; with this operator code both Provider and UIMType read
        // 6.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        CldKclanCallBack callBack = new CldKclanCallBack(app);

        CldNetworkInfo net = callBack.getNetworkInfo();
        assertEquals(1, net.Status);
        assertEquals(ConnectivityManager.TYPE_MOBILE, net.NetType);
        assertEquals(6, net.Provider);
        Server.networkOff();
        net = callBack.getNetworkInfo();
        assertEquals(0, net.Status);
        assertEquals(-1, net.NetType);

        CldDeviceInfo device = callBack.getDeviceInfo();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, device.ScreenWidth);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, device.ScreenHeight);
        assertEquals(Build.MODEL, device.strModel);
        assertEquals(Build.VERSION.RELEASE, device.strOSRelease);
        assertEquals(6, device.UIMType);
        callBack.unInit();
    }
}
