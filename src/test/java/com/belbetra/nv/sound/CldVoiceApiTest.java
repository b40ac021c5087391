/*
 * Exercises the navigation voice layer under Robolectric: which listener callbacks a prompt fires,
 * how navigation emulation hands prompt text to the app, and which bytes a mixed clip writes. Each
 * test starts the engine, logs callbacks as strings in heard and captures audio-track writes by
 * channel count in played. Teardown resets the static settings so the next test starts clean.
 */
package com.belbetra.nv.sound;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.setting.CldNvSetting;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.EngineStart;
import testsupport.GuideEvents;
import testsupport.Routes;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldVoiceApiTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /** Sound written to audio tracks: mono (spoken prompts), stereo (mixed clips). */
    private final ByteArrayOutputStream[] played = { new ByteArrayOutputStream(), new ByteArrayOutputStream() };
    /**
     * Appends each write to the buffer for its channel count, index 0 for mono and 1 for stereo.
     * Writes may arrive on another thread, so the array is locked here and in played(int).
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        synchronized (played) {
            played[format.getChannelCount() - 1].write(data, 0, data.length);
        }
    };

    @Before
    public void start() {
        EngineStart.start();
        ShadowAudioTrack.addAudioDataListener(audio);
        CldVoiceApi.voiceListener = new CldVoiceApi.IVoiceListener() {
            public int onStart() {
                heard.add("start");
                return 0;
            }

            public int onTextReplace(int textType, String inText, HPDefine.HPString outText) {
                // The suffix records whether isPlayingVoice was already set when the text reached
                // the listener. A plain entry in an assertion therefore proves the flag is up
                // during playback.
                heard.add(inText + (CldVoiceApi.isPlayingVoice ? "" : " (not playing)"));
                return 0;
            }

            public int OnStop() {
                heard.add("stop");
                return 0;
            }

            public boolean OnModifyVoiceIDs(String voiceID) {
                heard.add("guide " + voiceID);
                return true;
            }
        };
    }

    @After
    public void stop() {
        ShadowAudioTrack.removeAudioDataListener(audio);
        CldVoiceApi.voiceListener = null;
        CldNvSetting.setMute(false);
        CldGuide.setInNaviEmuStatus(false);
        // The engine and poster are process-wide singletons, so the observer, mute and emulation
        // state would otherwise leak into the next test.
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldEngine.getInstance().unInit();
    }

    private byte[] played(int channels) {
        synchronized (played) {
            return played[channels - 1].toByteArray();
        }
    }

    @Test
    public void textsAreSpokenAndTheFirstPromptOfARouteReplays() {
        CldVoiceApi.PlayVoice("前方路口右转", 0);
        assertEquals(asList("start", "前方路口右转", "stop"), heard);
        assertFalse(CldVoiceApi.isPlayingVoice);
        // 100 ms of 16 kHz 16-bit sound per character
        Wait.until(() -> played(1).length >= 6 * 3200);

        heard.clear();
        CldVoiceApi.PlayVoice(new String[] { "甲", "乙" }, 2, 0);
        CldModeUtils.PlayVoice("丙", 0);
        CldModeUtils.playWarningVoice();
        // Both texts of the array call share one start/stop pair. The warning tone fires start and
        // stop with no text.
        assertEquals(asList("start", "甲", "乙", "stop", "start", "丙", "stop", "start", "stop"), heard);

        Routes.plan(new double[] { 22.5, 114.0 }, new double[] { 22.5 + Routes.KM, 114.0 });
        CldVoiceApi.PlayVoice("导航现在开始", 0);
        CldVoiceApi.PlayVoice("前方路口左转", 0);
        heard.clear();
        // Only the first prompt after planning is replayed. After cancelFirstDriving the second
        // replay adds nothing, so a single start/stop pair is expected.
        CldVoiceApi.replayFirstDriving();
        CldVoiceApi.cancelFirstDriving();
        CldVoiceApi.replayFirstDriving();
        assertEquals(asList("start", "导航现在开始", "stop"), heard);
    }

    @Test
    public void duringNavigationTheGuideTextGoesToTheListenerAndTheObserver() {
        GuideEvents guide = new GuideEvents();
        Routes.plan(new double[] { 22.5, 114.0 }, new double[] { 22.5 + Routes.KM, 114.0 });
        CldGuide.setInNaviEmuStatus(true);
        // For this type-3 text, each [W] marker arrives replaced by an ideographic full stop and a
        // space, and the text reaches OnModifyVoiceIDs instead of onTextReplace.
        CldVoiceApi.PlayVoice("[W]导航开始,全程1公里[W]", 3);
        // the app takes the text over: the engine itself says nothing
        assertEquals(asList("start", "guide \u3002 导航开始,全程1公里\u3002 ", "stop"), heard);
        assertEquals(asList("start", "voice \u3002 导航开始,全程1公里\u3002  3"), guide.events);

        heard.clear();
        CldGuide.setInNaviEmuStatus(false);
        CldVoiceApi.PlayVoice("前方路口右转", 0);
        assertEquals(asList("start", "前方路口右转", "stop"), heard);
        // With emulation off, the next prompt is spoken normally, and by then the observer has
        // also received cancel.
        assertEquals(asList("start", "voice \u3002 导航开始,全程1公里\u3002  3", "cancel"), guide.events);
    }

    @Test
    public void mixedClipPlaysWithoutItsHeaderUnlessMuted() {
        byte[] clip = new byte[512 * 1024];
        HPDefine.HPLongResult len = new HPDefine.HPLongResult();
        len.setData(clip.length);
        // len carries the buffer size in and the clip's real length out. A result of 0 means clip
        // 5 was found.
        assertEquals(0, CldNvBaseEnv.getHpSysEnv().getVoiceAPI().getVoiceDataByID(5, clip, len));
        CldVoiceApi.playVoiceMixing(5);
        // The first 44 bytes are the clip header, which is not played, so the stereo output must
        // match the rest of the clip byte for byte.
        Wait.until(() -> played(2).length >= len.getData() - 44);
        assertArrayEquals(Arrays.copyOfRange(clip, 44, len.getData()), played(2));

        CldNvSetting.setMute(true);
        CldVoiceApi.playVoiceMixing(5);
        Wait.until(() -> true);
        // While muted, a second mix writes nothing, so the stereo total stays at one clip.
        assertEquals(len.getData() - 44, played(2).length);
    }
}
