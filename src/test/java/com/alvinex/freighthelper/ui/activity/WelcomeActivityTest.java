package com.alvinex.freighthelper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.fragment.task.TaskFragment;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPGuidanceAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testsupport.DataDir;
import testsupport.EngineStart;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void stopEngine() {
        // WelcomeActivity turned the truck functions on
        EngineStart.stop();
        CldSdkCxt.setAppPath(null);
    }

    @Test
    public void startBringsEngineUp() {
        DataDir.fresh();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_engine_status);
        Wait.until(() -> !status.getText().toString().startsWith("正在启动"));
        assertEquals("导航已启动", status.getText().toString());
        // the home takes the status's place in a post of its own
        Wait.until(() -> status.getVisibility() == View.GONE);
        HPGuidanceAPI.HPGDVoiceSettings voice = new HPGuidanceAPI.HPGDVoiceSettings();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getVoiceSettings(voice);
        assertTrue(voice.blRestrict);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_welcome) instanceof TaskFragment);
    }

    @Test
    public void startShowsWhyEngineFailed() throws Exception {
        File notADir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nv");
        notADir.createNewFile();
        CldSdkCxt.setAppPath(notADir.getPath());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_engine_status);
        Wait.until(() -> !status.getText().toString().startsWith("正在启动"));
        assertEquals("导航启动失败：engine appInit fail!（-1）", status.getText().toString());
    }
}
