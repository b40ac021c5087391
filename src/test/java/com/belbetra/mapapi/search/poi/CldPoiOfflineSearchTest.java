/*
 * Runs city and nearby searches with no server started, so the default pattern ends up on the
 * offline map that OfflineMap.start loads before each test. The engine is uninitialised after each
 * test. Tests read each page through answers.next() and the matching error code through
 * answers.code.
 */
package com.belbetra.mapapi.search.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.OfflineMap.at;
import static testsupport.PoiAnswers.names;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.nv.frame.CldEngine;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.OfflineMap;
import testsupport.PoiAnswers;

/** Searches in the default online-first pattern, without network: they run on the offline map. */
@RunWith(RobolectricTestRunner.class)
public class CldPoiOfflineSearchTest {

    private final PoiAnswers answers = new PoiAnswers();

    @Before
    public void start() throws Exception {
        OfflineMap.start();
    }

    @After
    public void stop() {
        // Each test starts the engine in start(), so it is shut down here whether the test passed
        // or failed.
        CldEngine.getInstance().unInit();
    }

    @Test
    public void citySearchFallsBackToTheOfflineMap() {
        CldPoiSearch search = CldPoiSearch.newInstance();
        search.setOnPoiSearchListner(answers);
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "酒店";
        option.city = "深圳";
        search.searchInCity(option);
        CldSearchResult page = answers.next();
        assertEquals(0, answers.code);
        assertEquals(List.of("深圳福田香格里拉大酒店", "深圳香格里拉大酒店"), names(page.pois));
        // getTotalCount and getCurrentSearchType report on the last search made with this object,
        // here an offline one with two hits.
        assertEquals(2, search.getTotalCount());
        assertEquals(SearchType.OFFLINE, search.getCurrentSearchType());
        // no offline map of the city: an empty page, code 0 as the district packs are there
        option.city = "北京";
        search.searchInCity(option);
        assertTrue(answers.next().pois.isEmpty());
        assertEquals(0, answers.code);
    }

    @Test
    public void nearbySearchRunsOnTheOfflineMapNearestFirst() {
        CldPoiNearSearch search = CldPoiNearSearch.newInstance();
        search.setOnPoiSearchListner(answers);
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = "酒店";
        HPDefine.HPWPoint expo = at(114.0598, 22.5316);
        // The point's x and y from at() go into longitude and latitude unconverted.
        option.location = new LatLng().longitude(expo.x).latitude(expo.y);
        option.radius = 6000;
        search.searchNearby(option);
        CldSearchResult page = answers.next();
        assertEquals(0, answers.code);
        assertEquals(SearchType.OFFLINE, search.getCurrentSearchType());
        assertEquals(2, page.totalCount);
        assertEquals(List.of("深圳福田香格里拉大酒店", "深圳香格里拉大酒店"), names(page.pois));
        // The nearer hotel is expected 660 m away, give or take 30 m. The other lies beyond 5000 m
        // yet inside the 6000 m radius.
        assertEquals(660, page.pois.get(0).distance, 30);
        assertTrue(page.pois.get(1).distance > 5000);
    }

    @Test
    public void offlineNearbySearchWithoutALocationFindsNothing() {
        CldPoiNearSearch search = CldPoiNearSearch.newInstance();
        search.setOnPoiSearchListner(answers);
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = "酒店";
        // SEARCH_OFFLINE with no location set: the search still answers, with an empty page and
        // code 0 rather than an error.
        option.searchPattern = SearchPattern.SEARCH_OFFLINE;
        search.searchNearby(option);
        assertTrue(answers.next().pois.isEmpty());
        assertEquals(0, answers.code);
    }
}
