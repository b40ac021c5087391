/*
 * Asks CldPositonInfos for the nearest POI and district of points and records each listener call
 * as "poiName|districtName|districtId|ok". Requests can overlap. When a newer request is made, the
 * older one does not report its own answer; it reports once, after 10 s, with the default name and
 * ok false.
 */
package com.belbetra.mapapi.search.poi;

import static org.junit.Assert.assertEquals;
import static testsupport.OfflineMap.at;

import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionInfor;
import com.belbetra.mapapi.search.poi.CldPositonInfos.PositionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldPositonInfosTest {

    /**
     * CopyOnWriteArrayList because the listener may add from another thread while the test thread
     * polls isEmpty.
     */
    private final List<String> first = new CopyOnWriteArrayList<>();
    private final List<String> second = new CopyOnWriteArrayList<>();

    private static CldPositonInfos.PisitionListener into(List<String> answers) {
        return (PositionInfor info, boolean ok) -> answers.add(info.poiName + "|" + info.districtName + "|"
                + info.districtId + "|" + ok);
    }

    @Test
    public void nearestPoiAndDistrictOfAPoint() {
        new CldPositonInfos(PositionType.POSITION_ALL, at(114.0598, 22.5316), false, into(first))
                .getPositionInfos(true, false);
        Wait.until(() -> !first.isEmpty());
        assertEquals(List.of("深圳会展中心|广东省深圳市福田区|440304|true"), first);
    }

    @Test
    public void aRequestOvertakenByANewerOneTimesOutWithTheDefaultName() {
        new CldPositonInfos(PositionType.POSITION_POI, at(114.0598, 22.5316), false, into(first))
                .getPositionInfos(false, false);
        new CldPositonInfos(PositionType.POSITION_POI, at(114.1170, 22.5320), false, into(second))
                .getPositionInfos(false, false);
        Wait.until(() -> !second.isEmpty());
        assertEquals(List.of("深圳站||0|true"), second);
        // the first one's answer carries an old tag and is dropped; after 10 s it ends without it
        Wait.until(() -> !first.isEmpty());
        assertEquals(List.of("地图上的点||0|false"), first);
    }

    @Test
    public void anAnswerAfterTheTimeoutIsNotReportedAgain() throws Exception {
        new CldPositonInfos(PositionType.POSITION_POI, at(114.0598, 22.5316), false, into(first))
                .getPositionInfos(false, false);
        // the answer waits on the main thread, which runs only after the 10 s timeout has reported
        long end = System.currentTimeMillis() + 15000;
        while (first.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Wait.until(() -> true);
        // Exactly one entry: the answer that comes after the timeout must not add a second report.
        assertEquals(List.of("地图上的点||0|false"), first);
    }
}
