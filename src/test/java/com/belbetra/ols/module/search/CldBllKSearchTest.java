/*
 * Drives the search business singleton against the stub server. search() wraps one call with a
 * listener that records the code and keeps the result, then blocks until the result arrives; the
 * suggestion and hot-query tests collect into their own lists instead. start waits until the
 * recorder has seen the config call, turns the cache off and registers the statistics listener.
 * That listener writes into a static list, because it can be set only once, and the list is
 * cleared before each test. The tests show which failures reach statistics: parameter and network
 * errors are not counted, while server and parse errors are.
 */
package com.belbetra.ols.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsHotQueryParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSearchParam;
import com.belbetra.ols.module.search.CldKSearchAPI.CldOlsSuggestParam;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldBllKSearchTest {

    /** Codes the statistics listener was told; the listener can be set only once. */
    private static final List<Integer> STATISTICS = new CopyOnWriteArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final CldBllKSearch bll = CldBllKSearch.getInstance();
    /**
     * Filled by the listeners. The no-network test checks it without waiting, so those error codes
     * arrive before the calls return.
     */
    private final List<Integer> codes = new ArrayList<>();
    private ProtSearch.SearchResult result;

    @Before
    public void start() {
        Server.start();
        Ols.Recorder recorder = Ols.start(tmp.getRoot().getPath());
        Wait.until(() -> recorder.calls.contains("config"));
        // With the cache off, every search goes to the server. The settings test turns the cache
        // back on to get an answer while offline.
        CldKSearchAPI.setUnUseCach(true);
        // After the first test this call has no effect, but the listener already set adds to the
        // same static list. Clearing after registration keeps codes from earlier tests out.
        bll.setStatisticListener(err -> STATISTICS.add(err.errCode));
        STATISTICS.clear();
    }

    private ProtSearch.SearchResult search(
            BiConsumer<CldOlsSearchParam, CldKSearchAPI.ICldSearchResultListener> call, CldOlsSearchParam param) {
        // Reset first so that the wait below sees only this call's result.
        result = null;
        call.accept(param, (code, res) -> {
            codes.add(code);
            result = res;
        });
        Wait.until(() -> result != null);
        return result;
    }

    @Test
    public void busLineSuggestionSearchAndDetail() {
        CldOlsSuggestParam suggest = new CldOlsSuggestParam();
        suggest.keyword = "1路";
        suggest.city = "深圳";
        List<Object[]> suggestions = new ArrayList<>();
        // The suggestion listener receives a tag as its third argument, and the test expects that
        // tag to equal the keyword.
        bll.requestBusSuggestion(suggest, (code, res, tag) -> suggestions.add(new Object[] { code, res, tag }));
        Wait.until(() -> !suggestions.isEmpty());
        assertEquals(0, suggestions.get(0)[0]);
        assertEquals("1路", suggestions.get(0)[2]);
        ProtSuggest.SuggestResult lines = (ProtSuggest.SuggestResult) suggestions.get(0)[1];
        assertEquals(1, lines.pois.size());
        assertEquals("深圳火车站-田贝", lines.pois.get(0).address);

        CldOlsSearchParam param = new CldOlsSearchParam();
        param.keyword = "1路";
        param.city = "北京市";
        param.count = 10;
        ProtSearch.SearchResult found = search(bll::searchBusLine, param);
        assertEquals(1, found.count);
        assertEquals("L001", found.pois.get(0).id);

        // The detail search takes the line id as its keyword.
        param.keyword = "L005";
        ProtSearch.SearchResult detail = search(bll::searchBusLineDetail, param);
        assertEquals("B796路", detail.pois.get(0).name);
        assertEquals("深圳湾公园-科技园", detail.pois.get(0).address);
        // Only the two calls made through search() record codes here; the suggestion went to its
        // own list.
        assertEquals(List.of(0, 0), codes);
    }

    @Test
    public void hotQueryGivesTheCategoriesNearAPoint() {
        CldOlsHotQueryParam param = new CldOlsHotQueryParam();
        // The point is converted from latitude and longitude into the library's shape form before
        // it is sent.
        param.point = CldModelUtil.convertLatlng2Shape(new LatLng().latitude(39.9100).longitude(116.4590));
        param.count = 3;
        param.isCategory = true;
        ProtHotQuery.HotQueryResult[] hot = new ProtHotQuery.HotQueryResult[1];
        bll.requestHotQuery(param, (code, res) -> {
            assertEquals(0, code);
            hot[0] = res;
        });
        Wait.until(() -> hot[0] != null);
        assertEquals(List.of("酒店", "加油站", "购物"), hot[0].words);
    }

    @Test
    public void badParameterAndNoNetworkAnswerAtOnceUncounted() {
        // A null parameter and a bounds search without points each answer 10100.
        bll.searchInCity(null, (code, res) -> codes.add(code));
        CldOlsSearchParam noPoints = new CldOlsSearchParam();
        noPoints.keyword = "酒店";
        bll.searchInBounds(noPoints, (code, res) -> codes.add(code));
        Server.networkOff();
        // noPoints would also fail the parameter check, yet offline the answer is 10001, so the
        // network is checked first here.
        bll.searchNearby(noPoints, (code, res) -> codes.add(code));
        assertEquals(List.of(10100, 10100, 10001), codes);
        // None of these three failures reached the statistics listener.
        assertTrue(STATISTICS.isEmpty());
    }

    @Test
    public void serverAndParseErrorsAreCounted() throws Exception {
        CldOlsSearchParam param = new CldOlsSearchParam();
        param.keyword = "B999";
        // The stub answers this detail id with 404, which comes back as the result's error code.
        assertEquals(404, search(bll::searchPoiDetail, param).getErrorcode().code);

        // Server.busy gives a server whose answer fails to parse. Domain slot 19 is redirected to
        // it, and the detail search that follows then reports a parse error.
        HttpServer bad = Server.busy();
        try {
            CldDalKConfig.getInstance().getDomainConfig().setDomain(19, Server.url(bad));
            param.keyword = "B001";
            assertEquals("\u89e3\u6790\u9519\u8bef", search(bll::searchPoiDetail, param).getErrorcode().desc);
        } finally {
            // Stopped in finally, so the server ends even when the assertion fails.
            bad.stop(0);
        }
        // The 404 and the parse error code 10004 both reach the caller and are counted in
        // statistics, in that order.
        assertEquals(List.of(404, 10004), codes);
        assertEquals(List.of(404, 10004), STATISTICS);
    }

    @Test
    public void searchSettingsDropTheFilterMenuAndSendWhileOffline() {
        CldOlsSearchParam param = new CldOlsSearchParam();
        param.keyword = "加油站";
        param.city = "深圳";
        param.count = 10;
        // Online, the city search returns a filter menu whose first leaf carries the keyword.
        ProtSearch.FilterMenu menu = search(bll::searchInCity, param).filter_menu;
        assertEquals("加油站", menu.sub_menus.get(0).sub_menus.get(0).params.get(0).value);

        CldKSearchAPI.setNoFilterMenu(true);
        // Both settings are static. With the cache on, the identical search from just above can be
        // answered once the network is off.
        CldKSearchAPI.setUnUseCach(false);
        try {
            Server.networkOff();
            ProtSearch.SearchResult offline = search(bll::searchInCity, param);
            // The offline answer still holds three results but no filter menu.
            assertEquals(3, offline.count);
            assertNull(offline.filter_menu);
        } finally {
            CldKSearchAPI.setNoFilterMenu(false);
            CldKSearchAPI.setUnUseCach(true);
        }
        assertEquals(List.of(0, 0), codes);
    }
}
