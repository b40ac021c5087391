/*
 * Checks where the online layer takes its server addresses from. After the service loads its
 * domain list from the stub server, the open-platform, KA and search addresses equal the stub's
 * base URL, while the KConfig address is a fixed host. Restarting the service as the test version
 * makes a per-entry override file take effect and switches KConfig to its test host.
 */
package com.belbetra.ols.env.config;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldDalKConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void serverAddressesComeFromLoadedDomainsAndTestFilesOverrideThem() throws Exception {
        String base = Server.start();
        String appPath = tmp.getRoot().getPath();
        Ols.Recorder recorder = Ols.start(appPath);
        // Addresses are only filled once the config has been loaded, which the listener reports as
        // config.
        Wait.until(() -> recorder.calls.contains("config"));

        assertEquals(base, CldDalKConfig.getNaviSvrOpenPlatform());
        assertEquals(base, CldDalKConfig.getNaviSvrKA());
        assertEquals(base, CldDalKConfig.getNaviSvrSearch());
        assertEquals("http://st.navsvc.example/", CldDalKConfig.getNaviSvrKConfig());

        // in the test version a one-line file in appPath overrides its entry
        Files.write(new File(appPath, "katestaddr.cfg").toPath(), "http://127.0.0.1:1/ka/\n".getBytes());
        Ols.initService(appPath, true);
        assertEquals("http://127.0.0.1:1/ka/", CldDalKConfig.getNaviSvrKA());
        // Entries without an override file keep the loaded address.
        assertEquals(base, CldDalKConfig.getNaviSvrBD());
        assertEquals("http://sttest.navsvc.example/", CldDalKConfig.getNaviSvrKConfig());
    }
}
