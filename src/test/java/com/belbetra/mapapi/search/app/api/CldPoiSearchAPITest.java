/*
 * Tests how CldPoiSearchAPI fills a POI detail address when the search server sends an empty one.
 * The detail helper starts a one-off HTTP server with a fixed JSON answer, points config domain 19
 * at it, and waits for the listener to store the parsed detail. The after hook restores the
 * default config, so the redirected domain does not reach later tests.
 */
package com.belbetra.mapapi.search.app.api;

import static org.junit.Assert.assertEquals;

import com.belbetra.mapapi.search.app.model.CldPoiDetailResult;
import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldPoiSearchAPITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() {
        Server.start();
        // The OLS layer is started in the temporary folder that the rule deletes after each test.
        Ols.start(tmp.getRoot().getPath());
    }

    @After
    public void stop() {
        CldBllKConfig.getInstance().initDefConfig();
    }

    /** The detail of id as a search server answers it with this POI. */
    private static CldPoiDetailResult detail(String id, String poi) throws Exception {
        HttpServer server = Server.answering("{\"errorcode\":{\"code\":0,\"desc\":\"ok\"},\"type\":\"RESULT_SEARCH\","
                + "\"count\":1,\"pois\":[" + poi + "]}");
        try {
            // The detail request goes to domain 19, so it must point at this server before
            // searchPOIDetail is called.
            CldDalKConfig.getInstance().getDomainConfig().setDomain(19, Server.url(server));
            AtomicReference<CldPoiDetailResult> got = new AtomicReference<>();
            CldPoiSearchAPI api = CldPoiSearchAPI.newInstance();
            // The listener stores only the detail; the wait below ends once it is non-null.
            api.setOnPoiDetailSearchListner((errCode, detail) -> got.set(detail));
            CldPoiDetailOption option = new CldPoiDetailOption();
            option.poiId = id;
            api.searchPOIDetail(option);
            Wait.until(() -> got.get() != null);
            return got.get();
        } finally {
            // Stopped in finally even when the wait fails, so each call frees its server.
            server.stop(0);
        }
    }

    @Test
    public void detailWithoutAddressTakesTheRegionsItsServerSends() throws Exception {
        // With an empty address, province and city from pcd are joined with no separator.
        assertEquals("北京市北京市", detail("X1", "{\"id\":\"X1\",\"name\":\"天安门\",\"address\":\"\","
                + "\"pcd\":{\"province\":\"北京市\",\"city\":\"北京市\"}}").address);
        // Without pcd the address stays empty.
        assertEquals("", detail("X2", "{\"id\":\"X2\",\"name\":\"天安门\",\"address\":\"\"}").address);
    }
}
