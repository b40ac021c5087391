package com.belbetra.mapapi.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.setting.CldSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CldSdkCxtTest {

    @Test
    public void pathsLieUnderTheDataDirOfTheFirstStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CldBaseParam param = new CldBaseParam();
        param.ctx = app;
        CldBase.init(param);
        CldSdkCxt.setAppContext(app);
        CldSdkCxt.setAppPath(null);
        String appPath = CldPhoneStorage.getInstance().getStorageCardPaths().get(0) + "/NaviOne.SDK";
        assertEquals(appPath, CldSdkCxt.getAppPath());
        assertEquals(appPath + "/log", CldSdkCxt.getAppLogFilePath());
        assertTrue(new File(appPath + "/log").isDirectory());
        assertEquals(appPath + "/NaviParamsFile", CldSdkCxt.getAppParamFilePath());
        assertEquals("com.alvinex.freighthelper", CldSdkCxt.getPkName());

        // a saved data dir is taken only while it holds symbol.ndz
        File saved = new File(app.getFilesDir(), "nv");
        File symbols = new File(saved, CldSdkCxt.COMMON_RES);
        saved.mkdirs();
        symbols.createNewFile();
        CldSetting.put("navione_path", saved.getPath());
        CldSdkCxt.setAppPath(null);
        assertEquals(saved.getPath(), CldSdkCxt.getAppPath());
        symbols.delete();
        CldSdkCxt.setAppPath(null);
        assertEquals(appPath, CldSdkCxt.getAppPath());
    }
}
