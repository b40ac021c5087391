/*
 * Exercises the `CldEngine` lifecycle: the init steps and the settings it loads, a start with no
 * listener, shutdown saving settings before a restart, and the routing of engine messages, traffic
 * figures, truck voice flags and city changes. Most tests start the engine through `EngineStart`,
 * which returns the progress events it saw. Some events come through the main looper, which the
 * test idles before checking. The after-test step removes the guide observer, clears the location
 * and shuts the engine down.
 */
package com.belbetra.nv.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.poster.ICldGuideObserver;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.setting.CldSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPKintrAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.DataDir;
import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldEngineTest {

    @After
    public void stop() {
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldLocator.setLocation(null, false);
        CldEngine.getInstance().unInit();
    }

    @Test
    public void initReportsStepsAndLoadsSettings() {
        CldNvSetting.setMute(false);
        // The stored value is the opposite of the in-memory flag, so a mute result shows init
        // loaded the stored setting.
        CldSetting.put("CldNvSetting_mute", true);
        // Init reports a start, three numbered steps out of 3, then success.
        assertEquals(Arrays.asList("start", "0/3", "1/3", "2/3", "success"), EngineStart.start());
        assertTrue(CldEngine.getInstance().isCoreInitOK());
        assertTrue(CldNvSetting.isMute());
        HPMapAPI.HPMapUserSettings user = new HPMapAPI.HPMapUserSettings();
        CldNvBaseEnv.getHpSysEnv().getMapView().getUserSettings(user);
        assertEquals(CldMapSetting.getMapRenderMode(), user.eRenderMode);
        // The offline map version string is 16 characters long.
        assertEquals(16, CldMapLoader.getOfflineMapver().length());
    }

    @Test
    public void aStartWithoutListenerEndsCleanly() throws Exception {
        // A fresh data directory makes init run its full path.
        DataDir.fresh();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on background init threads go to the default handler, so collecting
        // them shows any crash caused by the missing listener.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            CldNvBaseManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
            Wait.until(() -> CldEngine.getInstance().isCoreInitOK());
            // The extra 200 ms lets init steps after the ready flag run and report.
            Thread.sleep(200);
        } finally {
            // The previous handler is put back even if waiting fails, so other tests keep normal
            // crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void unInitSavesSettingsAndInitRunsAgain() {
        EngineStart.start();
        CldMapSetting.setMapRenderMode(2);
        CldEngine.getInstance().unInit();
        assertFalse(CldEngine.getInstance().isCoreInitOK());
        // The default of 1 differs from 2, so the assertion fails unless shutdown wrote the value.
        assertEquals(2, CldSetting.getInt("CldMapSetting_mapRenderMode", 1));
        assertTrue(EngineStart.start().contains("success"));
        assertTrue(CldEngine.getInstance().isCoreInitOK());
    }

    @Test
    public void engineMessagesReachListenersThatHandleThem() {
        final List<String> got = new ArrayList<>();
        ICldEngineMsgListener listener = new ICldEngineMsgListener() {
            @Override
            public boolean isNeedHandle(int msgId) {
                // Only 1025 is accepted, so 1033 must not reach the receive method.
                return msgId == 1025;
            }

            @Override
            public void onMessageReceive(int msgId, int p1, int p2) {
                got.add(msgId + ":" + p1 + ":" + p2);
            }
        };
        EngineStart.start();
        CldEngine.getInstance().registEngineListener(listener);
        CldNvBaseEnv.getHpSysEnv().getOSEXAPI().sendMessage(1025, 7, 8);
        CldNvBaseEnv.getHpSysEnv().getOSEXAPI().sendMessage(1033, 1, 2);
        // Messages are delivered on the main looper, which must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        CldEngine.getInstance().removeEngineListener(listener);
        // After removal, the 9,9 message must not arrive, so the only entry is 7,8.
        CldNvBaseEnv.getHpSysEnv().getOSEXAPI().sendMessage(1025, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1025:7:8"), got);
    }

    @Test
    public void trafficStatisticsReachFlowListener() {
        final List<Integer> got = new ArrayList<>();
        // The flow listener is static and is set before start, and it still gets the figures after
        // init.
        CldEngine.setFlowListener((type, bytes, ms) -> got.addAll(Arrays.asList(type, bytes, ms)));
        EngineStart.start();
        // A finished transfer is passed on as type, bytes and milliseconds without change.
        HPKintrAPI.onTransferDone(1, 2048, 30);
        assertEquals(Arrays.asList(1, 2048, 30), got);
    }

    @Test
    public void truckGuidanceSwitchesRestrictionVoice() {
        EngineStart.start();
        HPGuidanceAPI.HPGDVoiceSettings voice = new HPGuidanceAPI.HPGDVoiceSettings();
        CldEngine.getInstance().openHYFunc(true);
        // The same voice struct is reused, and each read overwrites all three flags.
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getVoiceSettings(voice);
        assertTrue(voice.blTkSpeedLimitTip && voice.blReplannedRestrictionLevel && voice.blRestrict);
        CldEngine.getInstance().openHYFunc(false);
        CldNvBaseEnv.getHpSysEnv().getGuidanceAPI().getVoiceSettings(voice);
        assertFalse(voice.blTkSpeedLimitTip || voice.blReplannedRestrictionLevel || voice.blRestrict);
    }

    @Test
    public void cityChangeNotifiesCityAndFollowsRegion() {
        EngineStart.start();
        final List<String> cities = new ArrayList<>();
        // A dynamic proxy implements the observer and records only `onCityChange`, as first
        // argument > second.
        CldGuidePoster.getInstance().registerGuideObserver((ICldGuideObserver) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ICldGuideObserver.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCityChange")) {
                        cities.add(args[0] + ">" + args[1]);
                    }
                    return null;
                }));
        // Clearing the last region makes the first notification count as a change.
        CldEngine.setLastRegionName(null);
        CldLocator.setLocation(Gps.location(22.54, 114.05), false);
        CldEngine.notifyCityChange(false);
        assertEquals("广东省深圳市福田区", CldEngine.getLastRegionName());
        CldLocator.setLocation(Gps.location(22.52, 113.93), false);
        CldEngine.notifyCityChange(false);
        assertEquals("广东省深圳市南山区", CldEngine.getLastRegionName());
        // a change the engine announces itself leaves the region to the engine
        CldLocator.setLocation(Gps.location(39.99, 116.48), false);
        // With the engine-announced flag, the city is still reported but the region stays at its
        // last value.
        CldEngine.notifyCityChange(true);
        assertEquals("广东省深圳市南山区", CldEngine.getLastRegionName());
        // The first argument is null in every notification, and the second is the city of the
        // location.
        assertEquals(Arrays.asList("null>深圳市", "null>深圳市", "null>北京市"), cities);
    }
}
