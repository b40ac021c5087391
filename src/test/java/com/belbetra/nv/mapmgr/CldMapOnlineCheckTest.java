/*
 * Runs the online map version check against the stub server and checks that a newer map list and
 * symbol pack are downloaded and put in place. A connected Wi-Fi network is set up before the
 * engine starts. The check writes the map list file and a symbol.ndz_new beside the current
 * symbols, and updates the list, online and cache versions. It leaves the download directory
 * empty. The new symbols take effect only at the next engine start, which takes the _new file in
 * and removes it.
 */
package com.belbetra.nv.mapmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.typecode.CldTypeCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.DataDir;
import testsupport.EngineStart;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldMapOnlineCheckTest {

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
        // The listener is a static field, so it is cleared after each test rather than left
        // pointing at this test's counter.
        CldMapLoader.iMapListCheckListener = null;
    }

    @Test
    public void newerMapListAndSymbolsAreFetchedCheckedAndPutInPlace() throws Exception {
        Server.start();
        String dir = DataDir.fresh();
        DataDir.write("symbol.ndz", "S2506\n");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        EngineStart.start();
        AtomicInteger checked = new AtomicInteger();
        // Reset so the listener is notified again in this run; the count of 1 checks it was
        // notified exactly once.
        CldMapLoader.hasNotifyMapListCheckStatus = false;
        CldMapLoader.iMapListCheckListener = checked::incrementAndGet;

        // what CldMapOnlineCheck's first timer runs
        CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener());
        Wait.until(() -> new File(dir, "symbol.ndz_new").exists());

        assertEquals(1, checked.get());
        assertTrue(new File(dir, "MDMAPLST.CLD").exists());
        assertEquals("NVM1000250700001", CnvMapMgr.getInstance().getMapListVer());
        assertTrue(CldMapMgrUtil.hasNewOffLineMapVer());
        assertEquals("NVM1000250700001", CldMapLoader.getOnlineMapver());
        assertEquals("NVM1000250700001", CldMapMgrUtil.getCacheVersion());
        // Nothing is left in the download directory once the files are in place.
        assertEquals(0, new File(dir, "download").list().length);

        // the next start takes the new symbols
        CldEngine.getInstance().unInit();
        EngineStart.start();
        assertEquals("S2507", CldTypeCode.getSymbolVersion());
        assertFalse(new File(dir, "symbol.ndz_new").exists());
    }
}
