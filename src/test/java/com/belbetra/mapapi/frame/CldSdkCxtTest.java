/*
 * Checks how CldSdkCxt picks its SDK data directory once CldBase has been initialised with a
 * context. Calling setAppPath(null) clears the cached path, so the next getAppPath searches again.
 * By default the directory is NaviOne.SDK under the first storage card path, with the log and
 * param paths below it. A directory saved under the navione_path setting wins only while it still
 * holds COMMON_RES.
 */
package com.belbetra.mapapi.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CldSdkCxtTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void appContextBack() {
        // Runs even after a failed test, so a wrapped context from one test is not carried into
        // the next; the path is cleared again so the next lookup recomputes it.
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        CldBase.init(param);
        CldSdkCxt.setAppPath(null);
    }

    @Test
    public void sdkDirFoundOnAnotherCardOutsideTheAppsDirGivesTheFirstStoragesOne() throws Exception {
        // a second card whose root is not the app's dir holds an SDK dir
        final File card = tmp.newFolder("card1");
        new File(card, "NaviOne.SDK").mkdirs();
        // The marker file COMMON_RES is created inside the folder; the saved-directory check in
        // the other test looks for the same file.
        new File(card, "NaviOne.SDK/" + CldSdkCxt.COMMON_RES).createNewFile();
        CldBaseParam param = new CldBaseParam();
        // Returns itself as the application context, so code that reaches the context through
        // getApplicationContext still sees the overridden external files dirs.
        param.ctx = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[] { card };
            }
        };
        CldBase.init(param);
        CldSdkCxt.setAppPath(null);
        // Although the SDK directory sits on the temporary card, the expected path is still built
        // from the first storage card path.
        assertEquals(CldPhoneStorage.getInstance().getStorageCardPaths().get(0) + "/NaviOne.SDK", CldSdkCxt.getAppPath());
    }

    @Test
    public void pathsLieUnderTheDataDirOfTheFirstStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CldBaseParam param = new CldBaseParam();
        param.ctx = app;
        CldBase.init(param);
        // The context is set on CldSdkCxt as well as on CldBase before the cached path is cleared.
        CldSdkCxt.setAppContext(app);
        CldSdkCxt.setAppPath(null);
        String appPath = CldPhoneStorage.getInstance().getStorageCardPaths().get(0) + "/NaviOne.SDK";
        assertEquals(appPath, CldSdkCxt.getAppPath());
        assertEquals(appPath + "/log", CldSdkCxt.getAppLogFilePath());
        // Asking for the log path also leaves that directory on disk.
        assertTrue(new File(appPath + "/log").isDirectory());
        assertEquals(appPath + "/NaviParamsFile", CldSdkCxt.getAppParamFilePath());
        assertEquals("com.alvinex.freighthelper", CldSdkCxt.getPkName());

        // a saved data dir is taken only while it holds symbol.ndz
        File saved = new File(app.getFilesDir(), "nv");
        File symbols = new File(saved, CldSdkCxt.COMMON_RES);
        saved.mkdirs();
        symbols.createNewFile();
        // The saved path is read back through this setting key on the next lookup, once the cache
        // has been cleared.
        CldSetting.put("navione_path", saved.getPath());
        CldSdkCxt.setAppPath(null);
        assertEquals(saved.getPath(), CldSdkCxt.getAppPath());
        // With the marker deleted and the cache cleared, the same saved path no longer qualifies
        // and the default path returns.
        symbols.delete();
        CldSdkCxt.setAppPath(null);
        assertEquals(appPath, CldSdkCxt.getAppPath());
    }
}
