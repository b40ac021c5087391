/*
 * Sends one suggestion request near a point in the city and waits for it, then sends a null
 * option. The listener stores each code and result in parallel lists, so the second call sits at
 * index 1. The null option is answered before requestSuggestion returns, since its code is read
 * with no wait.
 */
package com.belbetra.mapapi.search.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldSuggestSearchOption;
import com.belbetra.mapapi.search.app.model.CldSuggestionResult;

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
public class CldSuggestSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void suggestionsInCityNearestFirstAndNoneForNoOption() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
        CldSuggestSearch search = CldSuggestSearch.newInstance();
        List<Integer> codes = new ArrayList<>();
        List<CldSuggestionResult> results = new ArrayList<>();
        search.setOnSuggestSearchResultListener((code, result) -> {
            codes.add(code);
            results.add(result);
        });
        CldSuggestSearchOption option = new CldSuggestSearchOption();
        option.keyword = "香格里拉";
        option.city = "深圳";
        option.location = new LatLng().latitude(22.5320).longitude(114.1170);
        search.requestSuggestion(option);
        Wait.until(() -> !results.isEmpty());
        assertEquals(0, (int) codes.get(0));
        assertEquals(2, results.get(0).pois.size());
        assertEquals("深圳香格里拉大酒店", results.get(0).pois.get(0).name);
        // Order follows distance from the given location, so the hotel nearer 114.1170, 22.5320 is
        // listed first.
        assertEquals("深圳福田香格里拉大酒店", results.get(0).pois.get(1).name);

        // A null option yields code -1 and a result with an empty POI list, not a null result.
        search.requestSuggestion(null);
        assertEquals(-1, (int) codes.get(1));
        assertTrue(results.get(1).pois.isEmpty());
    }
}
