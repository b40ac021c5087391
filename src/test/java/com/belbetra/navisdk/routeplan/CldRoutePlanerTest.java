/*
 * Runs the route planner end to end against the test engine and checks both the listener events
 * and the state the planner keeps afterwards. Each test uses the shared planner singleton, and the
 * static CldRoute and CldGuide state it fills. A `PlanEvents` listener collects the outcome of
 * every plan as text, and `await` blocks until that outcome arrives. Later queries such as
 * distance, alternatives, share URL and hit tests read the last plan, so a test plans first and
 * queries after. The engine is started before each test and shut down after it, so no route
 * carries over between tests.
 */
package com.belbetra.navisdk.routeplan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.PlanEvents;
import testsupport.Routes;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CldRoutePlanerTest {
    /** 0.1 degree north of A: 11,119 m. */
    static final RoutePlanNode A = new RoutePlanNode(22.5, 114.0, "甲");
    /**
     * B differs from A only in latitude, so the straight route is the 11,119 m named above.
     */
    static final RoutePlanNode B = new RoutePlanNode(22.6, 114.0, "乙");
    /**
     * C lies between A and B in latitude and 0.1 degree east, which makes it a pass point off the
     * straight line.
     */
    static final RoutePlanNode C = new RoutePlanNode(22.55, 114.1, "丙");

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The planner is a singleton, so this field and `CldRoutePlaner.getInstance()` in `plan` reach
     * the same object.
     */
    private final CldRoutePlaner planer = CldRoutePlaner.getInstance();

    @Before
    public void start() {
        EngineStart.start();
    }

    @After
    public void stop() {
        // Clearing the fixed location stops a position set by one test from becoming the implicit
        // start of the next.
        CldLocator.setLocation(null, false);
        CldEngine.getInstance().unInit();
    }

    /**
     * Plans with a fresh collector and blocks until the planner reports, so the caller can read
     * planner state right after it returns; the list holds "success", "canceled" or "code message"
     * texts.
     */
    static List<String> plan(RoutePlanNode start, List<RoutePlanNode> pass, RoutePlanNode dest, int preference,
            int netType) {
        PlanEvents result = new PlanEvents();
        CldRoutePlaner.getInstance().routePlan(RuntimeEnvironment.getApplication(), start, pass, dest, preference,
                result, netType);
        return result.await();
    }

    @Test
    public void plansACarRouteOnlineOfflineAndAuto() {
        // less highway: ordinary roads only, 50 km/h
        assertEquals(asList("success"), plan(A, null, B, 0x10, 1));
        // Indexes here count from 1, so 1 is the first route.
        long[] disTime = planer.getRouteDistanceAndTime(1);
        assertEquals(11119, disTime[0], 6);
        // At 50 km/h the time is metres × 3.6 / 50, which is about 800 s for 11,119 m.
        assertEquals(disTime[0] * 3.6 / 50, disTime[1], 6);
        assertTrue(CldRoute.isOnlineRoute());
        assertEquals(3, planer.getNumOfMulRoute());

        // Net type 0 gives a single offline route, while the online plan above gives three
        // alternatives.
        assertEquals(asList("success"), plan(A, null, B, 1, 0));
        assertFalse(CldRoute.isOnlineRoute());
        assertEquals(1, planer.getNumOfMulRoute());
        assertEquals(11119, planer.getRouteDistanceAndTime(1)[0], 6);

        // auto: no offline data here, so online
        assertEquals(asList("success"), plan(A, null, B, 1, 2));
        assertTrue(CldRoute.isOnlineRoute());

        // no start: from the current position
        CldLocator.setLocation(Gps.location(22.5, 114.1), false);
        PlanEvents result = new PlanEvents();
        // The short overload has no start node, so the plan starts at the located position.
        planer.routePlan(ctx, B, 1, result);
        assertEquals(asList("success"), result.await());
        assertEquals("我的位置", CldRoute.getStart().uiName);
        // From (22.5, 114.1) to B, the north leg is 11,119 m and the west leg is 0.1 degree × cos
        // 22.55° ≈ 10,270 m, and hypot gives ≈ 15,136 m.
        assertEquals(15136, planer.getRouteDistanceAndTime(1)[0], 8);
        assertTrue(planer.hasPlannedRoute());
    }

    @Test
    public void failedPlansReachTheListener() {
        plan(A, null, B, 1, 1);
        // The destination is a new node with A's coordinates, so the start equals the destination
        // and the engine fails with code 3.
        List<String> events = plan(A, null, new RoutePlanNode(22.5, 114.0, "甲"), 1, 1);
        assertEquals(asList("3 路径规划失败(3)"), events);
        assertFalse(planer.hasPlannedRoute());
        // After the failure the planner holds no route from the earlier successful plan, so the
        // count is 0 and the share URL is empty.
        assertEquals(0, planer.getNumOfMulRoute());
        assertEquals("", planer.getRouteShareUrl());

        Server.networkOff();
        // Net type 3 with the network off finds no way to plan and reports -1 without an engine
        // run.
        assertEquals(asList("-1 无网络、不能离线规划，路径规划失败"), plan(A, null, B, 1, 3));
        // no listener: nothing to tell
        planer.routePlan(ctx, A, null, B, 1, null, 3);
        assertFalse(planer.hasPlannedRoute());
    }

    @Test
    public void aPlanWithoutDestinationFailsAndKeepsNoRoute() {
        plan(A, null, B, 1, 1);
        // A plan with a null destination fails with -1001 and also drops the route planned just
        // before it.
        assertEquals(asList("-1001 路径规划失败(-1001)"), plan(C, null, null, 1, 1));
        assertFalse(planer.hasPlannedRoute());
    }

    @Test
    public void cancelReachesTheListener() {
        HPRoutePlanAPI engine = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        PlanEvents result = new PlanEvents();
        // the cancel comes while the route thread waits for the engine
        synchronized (engine) {
            planer.routePlan(ctx, A, null, B, 1, result, 1);
            CldRoute.cancleRoutePlan();
        }
        // A cancel yields a single "canceled" event and no failure code.
        assertEquals(asList("canceled"), result.await());
    }

    @Test
    public void alternativesCanBeChosenAndCompared() {
        plan(A, null, B, 1, 1);
        assertEquals(3, planer.getNumOfMulRoute());
        long[] first = planer.getRouteDistanceAndTime(1);
        long[] second = planer.getRouteDistanceAndTime(2);
        long[] third = planer.getRouteDistanceAndTime(3);
        // the others are bent aside by a tenth and by 15 % of the way
        assertEquals(11119, first[0], 6);
        // Moving the midpoint sideways by d of the length makes the route 2 × hypot(0.5, d) =
        // hypot(1, 2d) of it, so a tenth gives ≈ 11,339 m and 15 % gives ≈ 11,608 m.
        assertEquals(11119 * Math.hypot(1, 0.2), second[0], 10);
        assertEquals(11119 * Math.hypot(1, 0.3), third[0], 10);
        assertEquals("推荐", CldRoute.getRouteTag(0));
        // `getRouteTag` and `getETATime` count from 0, so 2 is the third route.
        assertEquals(third[1], CldRoute.getETATime(2));

        planer.setSelectRouteByIndex(2);
        assertEquals(2, planer.getSelectedRouteIndex());
        // The planner has three routes, and the test expects index 4 to leave the selection at 2.
        planer.setSelectRouteByIndex(4);
        assertEquals(2, planer.getSelectedRouteIndex());

        // ordinary road: one light per 2 km
        assertEquals(third[0] / 2000, planer.getTrafficLightCount(2));
        String roads = planer.getRouteMainRoadName(1, 2);
        assertEquals(CldGuide.getRouteDetailItem(1).uiName + "→" + CldGuide.getRouteDetailItem(2).uiName, roads);

        // a tap on the bent route's middle
        new CldMapView(ctx);
        CldRoute.selectMulRoute(3);
        LatLng middle = CldRoute.getCenterInRoute();
        HPDefine.HPWPoint centre = Routes.point(middle.latitude, middle.longitude);
        // Centring the map on the route's middle point makes that point's screen position the tap
        // target.
        CldNvBaseEnv.getHpSysEnv().getMapView().setCenter(0, centre);
        HPDefine.HPPoint tap = CldCoordUtil.world2Screen(centre.x, centre.y);
        assertEquals(3, CldRoute.hitMultRouteTest(tap.x, tap.y, 10, 6));
        HPDefine.HPPoint away = CldCoordUtil.world2Screen(centre.x + 36000, centre.y);
        // A point moved sideways by 36000 world units hits no route, so the result is -1.
        assertEquals(-1, CldRoute.hitMultRouteTest(away.x, away.y, 10, 6));
    }

    @Test
    public void shareUrlNamesStartDestinationAndPassPoints() throws Exception {
        // One pass point, C, is given, and its code goes in the `p` parameter.
        assertEquals("success", plan(A, asList(C), B, 1, 1).get(0));
        String url = planer.getRouteShareUrl();
        assertEquals("http://www.routeshare.example/share/?f=d&saddr=" + kcode(A) + "&daddr=" + kcode(B)
                + "&type=kcode&n=%E4%B9%99&p=" + kcode(C) + "&c=1&a=&ac=&fc=&ver=" + CldMapLoader.getAutoMapver()
                + "&hl=zh-cn", url);
        // The check that the code is not empty keeps the URL comparison from passing on blank
        // codes.
        assertNotEquals("", kcode(A));
    }

    private static String kcode(RoutePlanNode node) {
        // Converts the node's latitude and longitude to a world point, then to the K-code form the
        // share URL carries.
        return CldCoordUtil.cldToKCode(Routes.point(node.getLatitude(), node.getLongitude()));
    }
}
