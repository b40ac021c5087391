/*
 * Drives CldPoiSearch through a local search server. Cases cover city keyword search with paging,
 * rectangle searches, a k-code keyword that resolves to one point, a routing answer from a one-off
 * server, POI detail lookups and the no-network case. Before each test the server and OLS layer
 * start on a fresh temporary folder, setUnUseCach(true) is called, and a new search is bound to
 * the shared PoiAnswers. Paging state such as the page number, total count and isHaveMore lives in
 * the search object between calls.
 */
package com.belbetra.mapapi.search.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.PoiAnswers.names;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.LatLngBounds;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.app.api.CldPoiBoundSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiDetailOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResultType;
import com.sun.net.httpserver.HttpServer;

import hmi.packages.HPDefine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.OfflineMap;
import testsupport.Ols;
import testsupport.PoiAnswers;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldPoiSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final PoiAnswers answers = new PoiAnswers();
    private CldPoiSearch search;

    @Before
    public void start() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
        CldKSearchAPI.setUnUseCach(true);
        search = CldPoiSearch.newInstance();
        search.setOnPoiSearchListner(answers);
    }

    /**
     * Parameters run south, west, north, east: southwest takes the first pair and northeast the
     * second.
     */
    private static LatLngBounds bounds(double south, double west, double north, double east) {
        LatLngBounds bounds = new LatLngBounds();
        bounds.southwest = new LatLng().latitude(south).longitude(west);
        bounds.northeast = new LatLng().latitude(north).longitude(east);
        return bounds;
    }

    @Test
    public void cityKeywordSearchPagesThroughTheMatches() {
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "加油站";
        option.city = "深圳";
        // With two results per page and three matches, page 0 holds two results and page 1 the
        // remaining one.
        option.pageCapacity = 2;
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option);
        CldSearchResult page = answers.next();
        assertEquals(0, answers.code);
        assertEquals(SearchResultType.RESULT_SEARCH, page.resultType);
        assertEquals(3, page.totalCount);
        assertEquals(List.of("中国石化益田加油站", "中国石油科技园加油站"), names(page.pois));
        // engine units: 114.0300 E, 22.5400 N
        assertEquals(410508000, page.pois.get(0).getX());
        assertEquals(81144000, page.pois.get(0).getY());
        assertEquals("福田区", page.pois.get(0).pcd.district);
        assertTrue(search.isHaveMore());

        // Page numbers count from 0, so page 1 is the second page. Reusing the same option keeps
        // the keyword, city and page size.
        search.setPageNum(1);
        search.searchInCity(option);
        assertEquals(List.of("中国石化罗湖加油站"), names(answers.next().pois));
        assertEquals(3, search.getTotalCount());
        // isHaveMore is false once the page shown ends at the third and last match.
        assertFalse(search.isHaveMore());
    }

    @Test
    public void boundSearchFindsOnlyInsideTheRectangle() {
        CldPoiBoundSearchOption option = new CldPoiBoundSearchOption();
        option.keyword = "公园";
        option.latLngBounds = bounds(22.45, 113.85, 22.62, 114.22);
        search.searchInBound(option);
        assertEquals(List.of("深圳湾公园"), names(answers.next().pois));
        assertEquals(0, answers.code);
    }

    @Test
    public void citySearchWithinRectangle() {
        CldPoiSmartSearchOption option = new CldPoiSmartSearchOption();
        option.keyword = "加油站";
        // The east edge at 113.99 cuts the city box short, leaving one of the three stations.
        option.latLngBounds = bounds(22.45, 113.85, 22.62, 113.99);
        search.searchInCityByBound(option);
        assertEquals(List.of("中国石油科技园加油站"), names(answers.next().pois));
    }

    @Test
    public void kcodeBecomesOnePointWithItsAddress() {
        HPDefine.HPWPoint expo = OfflineMap.at(114.0598, 22.5316);
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        // The keyword is the expo point encoded by cldToKCode, so the search answers with a
        // reverse-geocode result instead of keyword matches. That result has uid "0", the full
        // address as its name, and coordinates within 40 units of the point.
        option.keyword = CldCoordUtil.cldToKCode(expo);
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option);
        CldSearchResult point = answers.next();
        assertEquals(SearchResultType.RESULT_RGEO, point.resultType);
        assertEquals(1, point.pois.size());
        CldPoiInfo poi = point.pois.get(0);
        assertEquals("0", poi.uid);
        assertEquals("广东省深圳市福田区福华三路111号", poi.name);
        assertEquals("在深圳会展中心附近", poi.address);
        assertEquals(expo.x, poi.getX(), 40);
        assertEquals(expo.y, poi.getY(), 40);
    }

    @Test
    public void routingAnswerWithAnOriginOnlyIsDelivered() throws Exception {
        // The one-off server returns a routing answer that has only an origin. The search must
        // still pass it on, with code 0.
        HttpServer routing = Server.answering("{\"errorcode\":{\"code\":0,\"desc\":\"ok\"},\"type\":\"RESULT_ROUTING\",\"count\":1,"
                + "\"route\":{\"origin\":{\"pois\":[{\"name\":\"深圳会展中心\",\"preferred\":true}]}}}");
        try {
            // Domain slot 19 is pointed at the one-off server for this test only.
            CldDalKConfig.getInstance().getDomainConfig().setDomain(19, Server.url(routing));
            CldPoiCitySearchOption option = new CldPoiCitySearchOption();
            option.keyword = "深圳会展中心到深圳站";
            option.city = "深圳";
            option.searchPattern = SearchPattern.SEARCH_ONLINE;
            search.searchInCity(option);
            assertEquals(SearchResultType.RESULT_ROUTING, answers.next().resultType);
            assertEquals(0, answers.code);
        } finally {
            routing.stop(0);
            Server.start();
        }
    }

    @Test
    public void detailOfAnIdAndOfAnUnknownId() {
        List<Object[]> details = new ArrayList<>();
        // Each callback is stored as an {errCode, detail} pair, with the code boxed to Integer, so
        // the later assertEquals calls compare against boxed ints.
        search.setOnPoiDetailSearchListner((errCode, detail) -> details.add(new Object[] { errCode, detail }));
        CldPoiDetailOption option = new CldPoiDetailOption();
        option.poiId = "B010";
        search.searchPOIDetail(option);
        Wait.until(() -> details.size() == 1);
        CldPoiDetailResult detail = (CldPoiDetailResult) details.get(0)[1];
        assertEquals(0, details.get(0)[0]);
        assertEquals("北京大学", detail.name);
        assertEquals("颐和园路5号", detail.address);
        assertEquals("海淀区", detail.pcd.district);

        // The same option is reused with an id the server does not know. The second callback
        // carries -1 and a null detail rather than an empty one.
        option.poiId = "B999";
        search.searchPOIDetail(option);
        Wait.until(() -> details.size() == 2);
        assertEquals(-1, details.get(1)[0]);
        assertNull(details.get(1)[1]);
    }

    @Test
    public void withoutNetworkOnlineSearchReportsNoData() {
        // With the network off, an online-only search delivers an empty page with code -1. In the
        // offline tests, the default pattern gives code 0 instead.
        Server.networkOff();
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "酒店";
        option.city = "北京市";
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option);
        assertTrue(answers.next().pois.isEmpty());
        assertEquals(-1, answers.code);
    }
}
