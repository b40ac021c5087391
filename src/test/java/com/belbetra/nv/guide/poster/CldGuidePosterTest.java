/*
 * Checks that guidance events reach the registered observer and how the drive record counts them.
 * The drive counters live in a singleton and survive between tests, so the test reads them first
 * and asserts only on their change. With no observer registered, an over-speed prompt is not
 * counted while a yaw replan still is. Once an observer is registered, both are counted and each
 * event arrives in the order it was raised.
 */
package com.belbetra.nv.guide.poster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldDriveAchievement;
import com.belbetra.nv.guide.guider.CldRealityGuider;
import com.belbetra.nv.location.CldLocator;

import hmi.packages.HPVoiceAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.GuideEvents;

@RunWith(RobolectricTestRunner.class)
public class CldGuidePosterTest {

    @After
    public void stop() {
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldLocator.setLocation(null, false);
        CldEngine.getInstance().unInit();
    }

    /** The engine's over-speed prompt, as guidance plays it. */
    private static void overSpeedPrompt() {
        // The id is played through the engine's voice API, the same path guidance uses.
        HPVoiceAPI.HPVoiceId id = new HPVoiceAPI.HPVoiceId();
        id.lID = 162;
        CldNvBaseEnv.getHpSysEnv().getVoiceAPI().play(new HPVoiceAPI.HPVoiceId[] { id }, 1, 0);
    }

    @Test
    public void eventsReachTheObserverAndOverSpeedAndYawAreCounted() {
        EngineStart.start();
        CldDriveAchievement drive = CldDriveAchievement.getInstance();
        int overSpeed = drive.getNumOfOverSpeed();
        int yaw = drive.getNumOfYaWing();
        Location fix = Gps.location(22.5, 114.0);
        // 20 m/s is 72 km/h, the figure the expected over-speed event carries.
        fix.setSpeed(20);
        CldLocator.setLocation(fix, true);
        // an earlier test's observer may still be registered
        CldGuidePoster.getInstance().registerGuideObserver(null);
        overSpeedPrompt();
        // A null argument is enough for the yaw success path to be counted.
        new CldRealityGuider().yaWingRePlanRouteSuccess(null);
        // without an observer only the yaw counts
        assertEquals(overSpeed, drive.getNumOfOverSpeed());
        assertEquals(yaw + 1, drive.getNumOfYaWing());

        GuideEvents guide = new GuideEvents();
        overSpeedPrompt();
        new CldRealityGuider().yaWingRePlanRouteSuccess(null);
        CldGuidePoster.getInstance().onStartGuide();
        // The empty voice text adds no entry to the expected list.
        CldGuidePoster.getInstance().onGuideVoicePlay("", 1);
        CldGuidePoster.getInstance().onCancleGuide();
        assertEquals(asList("over speed 72", "yaw ok", "start", "cancel"), guide.events);
        assertEquals(overSpeed + 1, drive.getNumOfOverSpeed());
        assertEquals(yaw + 2, drive.getNumOfYaWing());
    }
}
