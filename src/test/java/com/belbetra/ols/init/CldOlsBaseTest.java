/*
 * Tests the online layer's start-up sequence against a stub HTTP server. initBaseEnv sets
 * identity, version and default domains and reports module. initService then loads server config
 * and reports config. updateBaseEnv registers the device and reports duid. The same listener
 * records every step, and each step is checked in that order, including the error codes logged
 * when the server is down or answers badly.
 */
package com.belbetra.ols.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.env.device.CldSapKDevice;
import com.belbetra.setting.CldSetting;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stubserver.DeviceService;
import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldOlsBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String base;
    private String appPath;

    @Before
    public void setUp() {
        base = Server.start();
        appPath = tmp.getRoot().getPath();
    }

    @After
    public void tearDown() {
        CldLog.setLogCat(false);
        // Called after every test, including the one that points the layer at a down or busy
        // server.
        Server.start();
    }

    @Test
    public void initBaseEnvSetsIdentityAndDefaultDomainsAndTellsListener() {
        Ols.Recorder recorder = new Ols.Recorder();
        CldOlsBaseParam param = Ols.param(recorder, appPath);
        param.appver = "5.1.0";
        param.key = "ak1";
        CldOlsBase.getInstance().initBaseEnv(param);

        // initBaseEnv alone reports only module; config and duid need the later calls.
        assertEquals(Collections.singletonList("module"), recorder.calls);
        CldOlsEnv env = CldOlsEnv.getInstance();
        assertEquals("5.1.0", env.getProver());
        // The app id is stored in the shared settings, not in the env object.
        assertEquals("9", CldSetting.getString("appid", null));
        assertEquals(appPath, CldSetting.getString("ols_appPath", null));
        assertEquals("ak1", env.getKey());
        // Without a version file the layer runs as version type 2.
        assertEquals(2, env.getVersionType());
        // Domain 28 already points at the stub server before any config is loaded.
        assertEquals(base, CldKConfigAPI.getInstance().getSvrDomain(28));
    }

    @Test
    public void filesInAppPathSelectTestVersionAndKey() throws Exception {
        // Both files are read during initBaseEnv, so they are written first. ver=1 selects version
        // type 1, and the key from the ini file replaces the default.
        Files.write(new File(appPath, "cldolsver.cfg").toPath(), "[config]\nver=1\n".getBytes());
        Files.write(new File(appPath, "keyconfig.ini").toPath(), "[config]\nkey=ak-test\n".getBytes());
        CldOlsBase.getInstance().initBaseEnv(Ols.param(null, appPath));

        CldOlsEnv env = CldOlsEnv.getInstance();
        assertEquals(1, env.getVersionType());
        assertEquals("ak-test", env.getKey());
        // no app version given: the installed one
        assertEquals("1.0", env.getProver());
    }

    @Test
    public void initServiceLoadsServerConfigAndTellsListener() {
        Ols.Recorder recorder = Ols.start(appPath);
        Wait.until(() -> recorder.calls.contains("config"));

        assertEquals(Arrays.asList("module", "config"), recorder.calls);
        // The loaded JSON map is keyed by domain id as a string; entry 1 holds the stub's base
        // URL.
        assertTrue(CldDalKConfig.getInstance().getJsonMap().get("1").contains(base));
        assertTrue(CldDalKConfig.getInstance().getJsonMap().containsKey("4"));
        assertFalse(CldKConfigAPI.getInstance().isUseBaiduData());
    }

    @Test
    public void updateBaseEnvRegistersDeviceAndTellsDuid() {
        Ols.Recorder recorder = Ols.start(appPath);
        CldOlsUpdateParam update = new CldOlsUpdateParam();
        update.appver = "V5.1.0";
        update.mapver = "M2024";
        CldOlsBase.getInstance().updateBaseEnv(update);
        Wait.until(() -> recorder.calls.contains("duid"));

        assertEquals("V5.1.0", CldOlsEnv.getInstance().getAppver());
        long duid = CldKDeviceAPI.getDuid();
        // The duid comes from the stub registration; the checks tie the KA key to it and require
        // the server time in seconds to be within 2 s of the local clock.
        assertTrue(duid > 100000);
        assertEquals(DeviceService.kaKey(duid), CldDalDevice.getInstance().getOpenDomainKAKey());
        assertEquals(32, CldSapKDevice.key.length());
        assertTrue(Math.abs(CldKDeviceAPI.getSvrTime() - System.currentTimeMillis() / 1000) <= 2);
    }

    @Test
    public void serverDownGivesNetworkErrorAndBadReplyParseError() throws Exception {
        CldLog.setLogCat(true);
        // With the server address unreachable, start-up logs error 10001 under the ols_err tag.
        System.setProperty(CldBllKConfig.PROP_SERVER, Server.down());
        Ols.Recorder recorder = Ols.start(appPath);
        Wait.until(() -> errors().contains("10001 "));

        HttpServer bad = Server.busy();
        System.setProperty(CldBllKConfig.PROP_SERVER, Server.url(bad));
        Ols.initService(appPath, false);
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        // Splitting on the code gives more than two pieces only after 10004 appears at least
        // twice, e.g. two logged failures give three pieces.
        Wait.until(() -> errors().split("10004 ").length > 2);
        bad.stop(0);

        // Neither failure reaches the listener as config or duid; only module is recorded.
        assertEquals(Collections.singletonList("module"), recorder.calls);
    }

    /**
     * Joins every ols_err log message, one per line, so a code can be searched as a prefix
     * followed by a space.
     */
    private static String errors() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ols_err")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
