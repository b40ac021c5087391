/*
 * Checks the app's update check against the local server. setUp starts the server and the online
 * layer in a temporary folder, then waits until the recorder has seen the config call before a
 * test asks for a version. Callbacks are appended to a thread-safe list, and await polls it and
 * takes results in arrival order. The tests cover an offered newer version, codes with no upgrade
 * and a server that cannot be reached.
 */
package com.alvinex.freighthelper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvinex.api.appcenter.AppCenterAPI;
import com.alvinex.freighthelper.utils.ErrCodeUtil;
import com.alvinex.ols.sap.bean.CldSapKAppParm;
import com.belbetra.ols.env.config.CldDalKConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AppVersionManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Object[]> results = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void setUp() {
        base = Server.start();
        Ols.Recorder recorder = Ols.start(tmp.getRoot().getPath());
        Wait.until(() -> recorder.calls.contains("config"));
    }

    private Object[] await() {
        Wait.until(() -> !results.isEmpty());
        // Taking the first entry out lets one test wait for several callbacks in turn.
        return results.remove(0);
    }

    @Test
    public void checkVersionGivesTheNewerVersionForTheAppsCodes() {
        AppVersionManager.getInstance().checkVersion((err, info) -> results.add(new Object[] {err, info}));
        Object[] result = await();

        assertEquals(0, result[0]);
        CldSapKAppParm.MtqAppInfoNew info = (CldSapKAppParm.MtqAppInfoNew) result[1];
        assertEquals(3, info.vercode);
        assertEquals("1.2", info.vername);
        // The download URL is expected on the base address returned by Server.start.
        assertEquals(base + "appcenter/apk/freighthelper-1.2.apk", info.url);
    }

    @Test
    public void otherCodesGetNoUpgradeAndServerDownGivesNetworkError() throws Exception {
        AppCenterAPI.getInstance().getUpgrade(0, 100100, 100300, (err, info) -> results.add(new Object[] {err, info}));
        Object[] result = await();
        // Code 0 with null info means the request succeeded but offered no upgrade for those
        // codes.
        assertEquals(0, result[0]);
        assertNull(result[1]);

        // Pointing domain 13 at the address from Server.down() makes the next check fail to
        // connect, which the error mapping turns into 10001 with null info.
        CldDalKConfig.getInstance().getDomainConfig().setDomain(13, Server.down());
        AppVersionManager.getInstance().checkVersion((err, info) -> results.add(new Object[] {err, info}));
        result = await();
        assertEquals(10001, result[0]);
        assertNull(result[1]);
        assertTrue(ErrCodeUtil.isNetErrCode((Integer) result[0]));
    }
}
