/*
 * Drives the app's start path under Robolectric and checks what the welcome screen ends up
 * showing. launch() records consent, builds the permission launcher and follows the intent it
 * starts into WelcomeActivity. It then waits for the engine status to settle, tears the screen
 * down and returns the status text. The first test starts from a fresh data directory and expects
 * a successful start on two launches, reading a voice setting back from the engine in between. The
 * second points the app path at a plain file so engine init fails, and expects the failure text
 * both times. The @After hook stops the engine and clears the app path after every test.
 */
package com.alvinex.freighthelper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.fragment.task.TaskFragment;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPGuidanceAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // Clears the path the failure test set, so a following test is not still pointed at that
        // file.
        CldSdkCxt.setAppPath(null);
    }

    /** The icon tapped after consent: launcher, then welcome; its settled status, then the user backs out. */
    private static String launch() {
        // Set before the launcher is built so it sees consent as given, and the next activity it
        // starts is the welcome screen used below.
        CldSetting.put("permission_agree", true);
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        WelcomeActivity welcome = screen.get();
        TextView status = welcome.findViewById(R.id.tv_engine_status);
        // The status is filled in asynchronously, so this polls past the empty text and the
        // "starting" text until a final result shows.
        Wait.until(() -> status.length() > 0 && !status.getText().toString().startsWith("正在启动"));
        if (status.getText().toString().startsWith("导航已启动")) {
            // the home takes the status's place in a post of its own
            Wait.until(() -> status.getVisibility() == View.GONE);
        }
        // Ties the two outcomes together: a "navigation started" status must come with
        // TaskFragment in fl_welcome, and any other status must come without it.
        assertEquals(status.getText().toString().startsWith("导航已启动"),
                welcome.getFragmentManager().findFragmentById(R.id.fl_welcome) instanceof TaskFragment);
        String shown = status.getText().toString();
        // Destroying the screen before returning lets a second launch() in the same test build a
        // new WelcomeActivity against whatever engine state the first left.
        screen.pause().stop().destroy();
        return shown;
    }

    @Test
    public void startBringsEngineUpAndLaunchAgainShowsHome() {
        DataDir.fresh();
        assertEquals("导航已启动", launch());
        HPGuidanceAPI.HPGDVoiceSettings voice = new HPGuidanceAPI.HPGDVoiceSettings();
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getVoiceSettings(voice);
        // The welcome start must have switched the guidance restriction flag on, as read back from
        // the engine's voice settings.
        assertTrue(voice.blRestrict);
        assertEquals("导航已启动", launch());
    }

    @Test
    public void startAndLaunchAgainShowWhyEngineFailed() throws Exception {
        File notADir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nv");
        // An empty regular file is created where a directory would be, and the app path is set to
        // it, so engine init is expected to fail.
        notADir.createNewFile();
        CldSdkCxt.setAppPath(notADir.getPath());
        // The status shows the engine's message and its code (-1) after the failure prefix; the
        // second launch must report the same failure again.
        assertEquals("导航启动失败：engine appInit fail!（-1）", launch());
        assertEquals("导航启动失败：engine appInit fail!（-1）", launch());
    }
}
