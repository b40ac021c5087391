/*
 * Checks CldOfflinePoiSearch on an engine loaded with an offline map. It covers keyword search by
 * city name or code with paging, reverse lookup from a K-code keyword, and the error result for a
 * city without offline data. The search helper asks for two results a page and takes the answer
 * the listener delivered to PoiAnswers, which also keeps the listener's code. A last test covers
 * the CldPluginsManager registry on its own.
 */
package com.belbetra.mapapi.search.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.OfflineMap.at;
import static testsupport.PoiAnswers.names;

import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResultType;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.OfflineMap;
import testsupport.PoiAnswers;

@RunWith(RobolectricTestRunner.class)
public class CldOfflinePoiSearchTest {

    private final PoiAnswers answers = new PoiAnswers();

    @Before
    public void start() throws Exception {
        OfflineMap.start();
    }

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    /** Page 'page' (2 a page) of an offline search; the listener's code lands in answers.code. */
    private CldSearchResult search(String keyword, String city, int page) {
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = keyword;
        option.city = city;
        option.pageCapacity = 2;
        option.pageNum = page;
        // 7 and "no map" are the code and message the caller supplies for a city without offline
        // data, which the no-map test expects back unchanged.
        CldOfflinePoiSearch.getInstance().search(option, null, answers, 7, "no map");
        // next() yields the result the listener received for this search.
        return answers.next();
    }

    @Test
    public void cityKeywordSearchPagesThroughTheEngineResults() {
        CldSearchResult page = search("加油站", "深圳", 0);
        assertEquals(0, answers.code);
        assertEquals(SearchResultType.RESULT_SEARCH, page.resultType);
        // Three results in all with two a page: page 0 holds the first two and page 1 the third.
        assertEquals(3, page.totalCount);
        assertEquals(3, page.count);
        assertEquals(List.of("中国石化益田加油站", "中国石油科技园加油站"), names(page.pois));
        // Positions are compared in the world coordinates that at() returns, not in degrees.
        assertEquals(at(114.0300, 22.5400).x, page.pois.get(0).getX());
        assertEquals("福田区", page.pois.get(0).pcd.district);
        // The city code 440300 finds the same results as the name 深圳, here on the second page.
        assertEquals(List.of("中国石化罗湖加油站"), names(search("加油站", "440300", 1).pois));
    }

    @Test
    public void portKeywordsAreFoldedAndFreightStationsComeFromTheUserFile() {
        assertEquals(List.of("妈湾港", "蛇口集装箱码头"), names(search("码头", "深圳", 0).pois));
        assertEquals(List.of("福田配货站"), names(search("配货站", "深圳", 0).pois));
    }

    @Test
    public void cityWithoutOfflineMapGetsTheCallersCode() {
        // 北京 has no offline map here, so the caller's code and message come back with an empty POI
        // list.
        CldSearchResult none = search("酒店", "北京", 0);
        assertEquals(7, answers.code);
        assertEquals("no map", none.errorMsg);
        assertTrue(none.pois.isEmpty());
    }

    @Test
    public void kcodeGivesThePointWithItsRoadAndNearestPoi() {
        HPDefine.HPWPoint expo = at(114.0598, 22.5316);
        // A K-code keyword turns the search into a reverse lookup; the city is left empty.
        CldSearchResult point = search(CldCoordUtil.cldToKCode(expo), "", 0);
        assertEquals(0, answers.code);
        assertEquals(SearchResultType.RESULT_RGEO, point.resultType);
        CldPoiInfo poi = point.rgeo.pois.get(0);
        assertEquals("0", poi.uid);
        assertEquals("福华三路", poi.name);
        assertEquals("在深圳会展中心附近", poi.address);
        // x only has to fall within 18 units: the answer is a point on the nearest road, not the
        // exact query point.
        assertEquals(expo.x, poi.getX(), 18);
        // Away from named places the name is a generic label and the address is the region chain.
        poi = search(CldCoordUtil.cldToKCode(at(113.86, 22.60)), "", 0).rgeo.pois.get(0);
        assertEquals("地图上的点", poi.name);
        assertEquals("广东省深圳市南山区", poi.address);
    }

    @Test
    public void pluginRegistryHoldsWhatIsRegistered() {
        CldSearchOfflinePlugins plugins = new CldSearchOfflinePlugins();
        // regist and unRegist are static, so the registry is shared; after unRegist the getter
        // returns null.
        CldPluginsManager.regist(plugins);
        assertSame(plugins, CldPluginsManager.getSearchOfflinePlugins());
        CldPluginsManager.unRegist();
        assertNull(CldPluginsManager.getSearchOfflinePlugins());
    }
}
