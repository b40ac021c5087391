/*
 * Runs one search along a three-point route through a Journey subclass, which records every error
 * code and the last page handed to setPoiData. The test waits for the first code and then checks
 * that exactly one callback came, with code 0. Results must come back in the order the stations
 * lie along the route, starting from the Guomao end.
 */
package com.belbetra.mapapi.search.journey;

import static org.junit.Assert.assertEquals;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.poi.AbsPoiResult;
import com.belbetra.mapapi.search.poi.PoiResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AbsJourneySearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The caller's subclass, as the SDK's users write it. */
    static class Journey extends AbsJourneySearch {
        final List<Integer> codes = new ArrayList<>();
        PoiResult page;

        @Override
        protected void setPoiData(int errCode, AbsPoiResult poiResult) {
            // The cast expects the search to hand over a PoiResult. page keeps only the most
            // recent call, while codes keeps all of them.
            page = (PoiResult) poiResult;
            codes.add(errCode);
        }
    }

    @Test
    public void searchAlongRouteFindsStationsInRouteOrder() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
        Journey journey = new Journey();
        JourneySearchOption option = new JourneySearchOption();
        option.keyword = "加油站";
        option.radius = 500;
        // East 3rd Ring Road, Guomao to Sanyuan Bridge
        option.getLatLngs().add(new LatLng().latitude(39.9100).longitude(116.4590));
        option.getLatLngs().add(new LatLng().latitude(39.9340).longitude(116.4615));
        option.getLatLngs().add(new LatLng().latitude(39.9630).longitude(116.4600));
        journey.searchJourney(option);
        Wait.until(() -> !journey.codes.isEmpty());

        // Comparing with List.of(0) rather than checking the size means a second callback, even
        // one with code 0, fails the test.
        assertEquals(List.of(0), journey.codes);
        assertEquals(2, journey.page.totalCount);
        assertEquals("中国石油东三环加油站", journey.page.pois.get(0).name);
        assertEquals("中国石化三元桥加油站", journey.page.pois.get(1).name);
    }
}
