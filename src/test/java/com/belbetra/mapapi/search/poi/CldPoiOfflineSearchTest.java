package com.belbetra.mapapi.search.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.OfflineMap.at;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchType;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiNearSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.nv.frame.CldEngine;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.OfflineMap;
import testsupport.Wait;

/** Searches in the default online-first pattern, without network: they run on the offline map. */
@RunWith(RobolectricTestRunner.class)
public class CldPoiOfflineSearchTest {

    private int code;
    private CldSearchResult result;

    @Before
    public void start() throws Exception {
        OfflineMap.start();
    }

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    private void answer(int errCode, CldSearchResult res) {
        code = errCode;
        result = res;
    }

    private CldSearchResult next() {
        Wait.until(() -> result != null);
        CldSearchResult answer = result;
        result = null;
        return answer;
    }

    private static List<String> names(List<CldPoiInfo> pois) {
        List<String> names = new ArrayList<>();
        pois.forEach(p -> names.add(p.name));
        return names;
    }

    @Test
    public void citySearchFallsBackToTheOfflineMap() {
        CldPoiSearch search = CldPoiSearch.newInstance();
        search.setOnPoiSearchListner(this::answer);
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "酒店";
        option.city = "深圳";
        search.searchInCity(option);
        CldSearchResult page = next();
        assertEquals(0, code);
        assertEquals(List.of("深圳福田香格里拉大酒店", "深圳香格里拉大酒店"), names(page.pois));
        assertEquals(2, search.getTotalCount());
        assertEquals(SearchType.OFFLINE, search.getCurrentSearchType());
        // no offline map of the city: an empty page, code 0 as the district packs are there
        option.city = "北京";
        search.searchInCity(option);
        assertTrue(next().pois.isEmpty());
        assertEquals(0, code);
    }

    @Test
    public void nearbySearchRunsOnTheOfflineMapNearestFirst() {
        CldPoiNearSearch search = CldPoiNearSearch.newInstance();
        search.setOnPoiSearchListner(this::answer);
        CldPoiNearSearchOption option = new CldPoiNearSearchOption();
        option.keyword = "酒店";
        HPDefine.HPWPoint expo = at(114.0598, 22.5316);
        option.location = new LatLng().longitude(expo.x).latitude(expo.y);
        option.radius = 6000;
        search.searchNearby(option);
        CldSearchResult page = next();
        assertEquals(0, code);
        assertEquals(SearchType.OFFLINE, search.getCurrentSearchType());
        assertEquals(2, page.totalCount);
        assertEquals(List.of("深圳福田香格里拉大酒店", "深圳香格里拉大酒店"), names(page.pois));
        assertEquals(660, page.pois.get(0).distance, 30);
        assertTrue(page.pois.get(1).distance > 5000);
    }
}
