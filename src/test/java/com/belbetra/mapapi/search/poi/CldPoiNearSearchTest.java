/*
 * Runs one online nearby search for two categories around a point and checks the merged answer. It
 * expects three hits across both categories, ordered by distance from the point and all inside the
 * 2000 m radius. The listener asserts code 0 itself and collects results, so the test can wait for
 * the first one.
 */
package com.belbetra.mapapi.search.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchResult;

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
public class CldPoiNearSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nearbySearchOfCategoriesNearestFirst() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
        CldPoiNearSearch search = CldPoiNearSearch.newInstance();
        List<CldSearchResult> results = new ArrayList<>();
        search.setOnPoiSearchListner((code, result) -> {
            assertEquals(0, code);
            results.add(result);
        });
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.location = new LatLng().latitude(39.9100).longitude(116.4590);
        option.radius = 2000;
        option.lstOfCatgory = List.of("酒店", "加油站");
        // SEARCH_ONLINE forces the server query instead of the default pattern, which the offline
        // tests show can end up on the offline map.
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchNearby(option);
        Wait.until(() -> !results.isEmpty());

        CldSearchResult result = results.get(0);
        assertEquals(3, result.totalCount);
        List<String> names = new ArrayList<>();
        result.pois.forEach(p -> names.add(p.name));
        assertEquals(List.of("国贸大酒店", "北京嘉里大酒店", "中国石油东三环加油站"), names);
        // The first hotel sits at the query point, hence distance 0. The next must be over 500 m
        // away and nearer than the filling station, which is still inside the radius.
        assertEquals(0, result.pois.get(0).distance);
        assertTrue(result.pois.get(1).distance > 500 && result.pois.get(1).distance < result.pois.get(2).distance);
        assertTrue(result.pois.get(2).distance < 2000);
    }
}
