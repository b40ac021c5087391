/*
 * Starts the online service base with the stub server and checks two results of its listener. The
 * configuration sets the location provider's URL. The callback set on the listener runs once a
 * device id above 0 has been assigned.
 */
package com.belbetra.nv.online;

import static org.junit.Assert.assertEquals;

import com.belbetra.locationex.provider.DefaultLocationProvider;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.init.CldOlsBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldOlsInitListenerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void configSetsLocationServerAndDuidReachesCallBack() {
        String base = Server.start();
        String appPath = tmp.getRoot().getPath();
        // Cleared first, since the provider's URL is static and may hold an earlier value; the
        // wait below then only passes once the configuration sets it.
        DefaultLocationProvider.setInnerProviderUrl(null);
        CldOlsInitListener listener = new CldOlsInitListener();
        AtomicBoolean duidTold = new AtomicBoolean();
        listener.setCallBack(() -> duidTold.set(CldKDeviceAPI.getDuid() > 0));
        CldOlsBase.getInstance().initBaseEnv(Ols.param(listener, appPath));
        Ols.initService(appPath, false);
        Wait.until(() -> DefaultLocationProvider.getProviderUrl() != null);
        // The URL is the server's base address plus "loc".
        assertEquals(base + "loc", DefaultLocationProvider.getProviderUrl());

        // The update leads to the callback; the wait below returns once it has seen a device id.
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        Wait.until(duidTold::get);
    }
}
