/*
 * Checks cloud favorites and recent destinations against the Server started in setUp, after the
 * device is registered and signed in. favorites and destinations turn asynchronous callbacks into
 * return values by waiting until a result is stored. favorites flattens the groups into one string
 * that starts with the code. The tests cover grouping and paging, places of no group, destination
 * sources, and refusal under a foreign session or after the account API is uninitialised.
 */
package com.belbetra.mapapi.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belbetra.mapapi.favorites.FavoriteGroupInfo;
import com.belbetra.mapapi.favorites.FavoritePoiInfo;
import com.belbetra.ols.module.account.CldDalKAccount;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldFavoriteManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Online layer up, device registered, driver01 signed in. */
    @Before
    public void setUp() {
        Server.start();
        Ols.registered(tmp.getRoot().getPath());
        Ols.signIn();
    }

    /** "group: place, place" per group, after the code. */
    private static String favorites(int pageSize, int pageIndex) {
        // The AtomicReference hands the callback's result from whichever thread runs it to the
        // waiting test thread.
        AtomicReference<String> got = new AtomicReference<>();
        CldFavoriteManager.getInstance().getFavorites(pageSize, pageIndex, (code, groups) -> {
            StringBuilder sb = new StringBuilder(String.valueOf(code));
            // A null group list is still stored, as the code plus ' null', so the wait ends and
            // the caller can see the case.
            if (groups == null) {
                got.set(code + " null");
                return;
            }
            for (FavoriteGroupInfo g : groups) {
                // Each group adds ' | id name childCount:' followed by its place names, for
                // example ' | 11 常用 2: 北京西站 新发地市场'.
                sb.append(" | ").append(g.groupId).append(' ').append(g.groupName).append(' ').append(g.childCount).append(':');
                for (FavoritePoiInfo p : g.infos) {
                    sb.append(' ').append(p.name);
                }
            }
            got.set(sb.toString());
        });
        Wait.until(() -> got.get() != null);
        return got.get();
    }

    /**
     * MIN_VALUE means no callback yet, since a null result is itself a valid answer. It is a field
     * because a lambda cannot assign a local.
     */
    private int destCode = Integer.MIN_VALUE;

    private CldDestinationResult destinations(int pageSize, int type) {
        AtomicReference<CldDestinationResult> got = new AtomicReference<>();
        // Reset before each request so a code left by an earlier call does not end this wait. The
        // callback sets the result before the code, so the result is in place once the wait ends.
        destCode = Integer.MIN_VALUE;
        CldDestinationManager.getInstance().getDestinations(pageSize, type, (code, result) -> {
            got.set(result);
            destCode = code;
        });
        Wait.until(() -> destCode != Integer.MIN_VALUE);
        return got.get();
    }

    private static List<String> names(CldDestinationResult result) {
        List<String> names = new ArrayList<>();
        for (CldOlsDestinationInfo d : result.destinationInfos) {
            names.add(d.name);
        }
        return names;
    }

    @Test
    public void cloudFavoritesInTheirGroups() {
        // 新发地市场 appears in two groups, and places that name no group are listed under 0 默认分组.
        assertEquals("0 | 11 常用 2: 北京西站 新发地市场 | 12 客户 1: 新发地市场 | 0 默认分组 2: 首都机场T3 天津港",
                favorites(10, 1));

        AtomicReference<FavoritePoiInfo> west = new AtomicReference<>();
        // A second fetch reads the first place of the first group directly, to check its id,
        // address and coordinates.
        CldFavoriteManager.getInstance().getFavorites(10, 1, (code, groups) -> west.set(groups.get(0).infos.get(0)));
        Wait.until(() -> west.get() != null);
        assertEquals(101, west.get().id);
        assertEquals("北京市丰台区莲花池东路118号", west.get().address);
        assertEquals(39.8946, west.get().location.latitude, 1e-9);
        assertEquals(116.3219, west.get().location.longitude, 1e-9);

        // the second page of three places holds the last one only
        assertEquals("0 | 11 常用 0: | 12 客户 0: | 0 默认分组 1: 天津港", favorites(3, 2));
    }

    @Test
    public void placesOfNoGroupGoToTheDefaultGroupWhateverTheServersGroupTotal() throws Exception {
        // the server counts a third group but sends two
        HttpServer server = Server.answering("{\"errorcode\":{\"code\":0,\"desc\":\"ok\"},\"totalgroupnum\":3,"
                + "\"groupdata\":[{\"id\":11,\"name\":\"常用\"},{\"id\":12,\"name\":\"客户\"}],"
                + "\"data\":[{\"id\":101,\"name\":\"北京西站\",\"groupid\":[11]},{\"id\":102,\"name\":\"首都机场T3\"}]}");
        try {
            // Domain entry 28 is pointed at this one-off server. The finally block stops the
            // server and restores the default config even when the check fails.
            CldDalKConfig.getInstance().getDomainConfig().setDomain(28, Server.url(server));
            // Three groups are counted but two are sent. The result holds the two sent groups plus
            // the default group, and place 102, which names no group, goes to the default one.
            assertEquals("0 | 11 常用 1: 北京西站 | 12 客户 0: | 0 默认分组 1: 首都机场T3", favorites(10, 1));
        } finally {
            server.stop(0);
            CldBllKConfig.getInstance().initDefConfig();
        }
    }

    @Test
    public void recentDestinationsBySource() {
        CldDestinationResult kfriends = destinations(10, CldDestinationManager.TYPE_KFRIENDS);
        assertEquals(0, destCode);
        assertEquals(Arrays.asList("王府井", "西单"), names(kfriends));
        // The total is that source's count of 2.
        assertEquals(2, kfriends.total);

        assertEquals(Arrays.asList("天津港", "北京南站"), names(destinations(10, CldDestinationManager.TYPE_CAR)));

        // any other type asks for both sources
        CldDestinationResult both = destinations(3, 0);
        // With a page size of 3 over both sources, three of the four destinations come back, and
        // the total still counts all four.
        assertEquals(Arrays.asList("天津港", "王府井", "北京南站"), names(both));
        assertEquals(4, both.total);
    }

    @Test
    public void refusedWithoutValidSignIn() {
        // a session the server did not issue
        CldDalKAccount.getInstance().setSession("0123456789abcdef0123456789abcdef");
        // The server refuses with 1001. favorites then gets an empty group list, not null, so only
        // the code is printed, and destinations gets an empty result.
        assertEquals("1001", favorites(10, 1));
        assertEquals(0, destinations(10, 3).destinationInfos.size());
        assertEquals(1001, destCode);

        CldKAccountAPI.getInstance().uninit();
        // After uninit, both calls get -1: favorites with no group list and destinations with no
        // result.
        assertEquals("-1 null", favorites(10, 1));
        assertNull(destinations(10, 3));
        assertEquals(-1, destCode);
    }
}
