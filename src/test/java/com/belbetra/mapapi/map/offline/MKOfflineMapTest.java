/*
 * Drives MKOfflineMap through listing and searching cities, then downloading, pausing, updating
 * and removing city maps. The engine is started on a fresh data directory, and the server's map
 * list is fetched before init. Each state the listener reports is recorded as cityID:state, so a
 * test can compare the exact sequence for each city. Downloads are awaited until state 16, the
 * state a finished city reaches, and then getUpdateInfo and the file in the data directory are
 * checked.
 */
package com.belbetra.mapapi.map.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.mapmgr.CldCheckMapVerListener;
import com.belbetra.ols.module.pub.CldKCommonAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.DataDir;
import testsupport.EngineStart;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MKOfflineMapTest {

    /**
     * The listener may append while Wait.until or of() iterates; a copy-on-write list lets both
     * run without concurrent modification errors.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();
    private final MKOfflineMap offlineMap = new MKOfflineMap();
    private String dir;

    /** The SDK started with the server's map list in place, as after its first online check. */
    @Before
    public void startWithMapList() {
        Server.start();
        // A fresh data directory before the engine starts means no map file from an earlier test
        // is found.
        dir = DataDir.fresh();
        EngineStart.start();
        CldKCommonAPI.getInstance().checkOnlineMapVersion(new CldCheckMapVerListener());
        // init waits until the map list version is set, because the listing and download tests
        // depend on that list.
        Wait.until(() -> CnvMapMgr.getInstance().getMapListVer() != null);
        offlineMap.init(new MKOfflineMap.MKOfflineMapListener() {
            @Override
            public void onDownLoadProcessUpdate(String cityID) {
            }

            @Override
            public void onGetOfflineMapState(String cityID, int state) {
                states.add(cityID + ":" + state);
            }
        });
    }

    @After
    public void stop() {
        offlineMap.destroy();
        CldEngine.getInstance().unInit();
    }

    @Test
    public void listsHotCitiesAndFindsCitiesByNameOrPinyin() {
        List<MKOLSearchRecord> list = offlineMap.getOfflineCityList();
        // The first record has cityID "0"; the last is a province whose children are its cities.
        assertEquals("0", list.get(0).cityID);
        MKOLSearchRecord guangdong = list.get(list.size() - 1);
        assertEquals("广东省", guangdong.cityName);
        assertEquals(List.of("广州市", "深圳市", "珠海市"), names(guangdong.childCities));
        // Sizes are in bytes: 32 * 1024 is also the length of the downloaded file checked in the
        // download test.
        assertEquals(32 * 1024, guangdong.childCities.get(1).size);
        assertEquals(List.of("北京市", "天津市", "上海市", "重庆市"), names(offlineMap.getHotCityList()));
        assertEquals(List.of("深圳市"), names(offlineMap.searchCity("深圳")));
        assertEquals(List.of("深圳市"), names(offlineMap.searchCity("ShenZhen")));
        // A pinyin prefix matches both the province and a city under it.
        assertEquals(List.of("广东省", "广州市"), names(offlineMap.searchCity("guang")));
    }

    @Test
    public void cityDownloadsToTheEndWithItsStatesReportedUpdatesAndIsRemoved() {
        assertTrue(offlineMap.start("440300"));
        Wait.until(() -> states.contains("440300:16"));
        // Exactly three states in this order, with no repeats.
        assertEquals(List.of("440300:4", "440300:1", "440300:16"), states);
        MKOLUpateElement element = offlineMap.getUpdateInfo("440300");
        assertEquals("深圳市", element.cityName);
        assertEquals(16, element.status);
        assertEquals(32 * 1024, element.size);
        // When the download has finished, downSize equals size and the file on disk has that many
        // bytes.
        assertEquals(element.size, element.downSize);
        assertEquals(element.size, new File(dir, "nvdd_p440300m_NVM2507.ndz").length());
        // installed: nothing to start
        assertFalse(offlineMap.start("440300"));

        // an update fetches it again, a removal deletes it
        states.clear();
        // An update on an installed city runs the same three-state sequence again.
        assertTrue(offlineMap.update("440300"));
        Wait.until(() -> states.contains("440300:16"));
        assertEquals(List.of("440300:4", "440300:1", "440300:16"), states);

        assertTrue(offlineMap.remove("440300"));
        assertFalse(new File(dir, "nvdd_p440300m_NVM2507.ndz").exists());
        assertTrue(offlineMap.getAllUpdateInfo().isEmpty());
        // A second removal finds nothing to remove and returns false.
        assertFalse(offlineMap.remove("440300"));
    }

    @Test
    public void pausedCityWaitsUntilStartedAgain() {
        offlineMap.start("440300");
        offlineMap.start("440100");
        // 440100 is paused while still queued behind 440300, so it never reports state 1 before
        // the pause.
        assertTrue(offlineMap.pause("440100"));
        Wait.until(() -> states.contains("440300:16"));
        assertEquals(List.of("440100:4", "440100:2"), of("440100"));
        assertEquals(2, offlineMap.getUpdateInfo("440100").status);
        // Pausing a city that is already paused returns false.
        assertFalse(offlineMap.pause("440100"));

        assertTrue(offlineMap.start("440100"));
        Wait.until(() -> states.contains("440100:16"));
        // The restart repeats the queued state and then runs to 16, while the other city's
        // sequence is unchanged.
        assertEquals(List.of("440100:4", "440100:2", "440100:4", "440100:1", "440100:16"), of("440100"));
        assertEquals(List.of("440300:4", "440300:1", "440300:16"), of("440300"));
    }

    @Test
    public void destroyedMapStartsNoFurtherDownloadTillInitAgain() {
        offlineMap.start("440300");
        offlineMap.start("440100");
        Wait.until(() -> states.contains("440300:16"));
        offlineMap.destroy();
        // After destroy, 5 s of main-looper time start nothing, so the queued city keeps status 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, offlineMap.getUpdateInfo("440100").status);

        // init with a null listener resumes the queue; no states are recorded now, so progress is
        // read from getUpdateInfo.
        offlineMap.init(null);
        Wait.until(() -> offlineMap.getUpdateInfo("440100").status == 16);
    }

    private List<String> of(String cityID) {
        List<String> list = new ArrayList<>();
        for (String s : states) {
            if (s.startsWith(cityID + ":")) {
                list.add(s);
            }
        }
        return list;
    }

    private static List<String> names(List<MKOLSearchRecord> records) {
        List<String> names = new ArrayList<>();
        for (MKOLSearchRecord r : records) {
            names.add(r.cityName);
        }
        return names;
    }
}
