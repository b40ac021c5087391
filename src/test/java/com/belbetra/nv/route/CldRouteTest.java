/*
 * Exercises the route facade against the engine on a Robolectric device: planning, avoiding roads
 * and undoing it, yaw replanning, route points, geometry and stored copies. Each test starts the
 * engine, and stopping it afterwards drops the planned route. The helpers plan northwards from
 * 22.5° N, 114° E and wait for the first listener event, so a plan call returns "ok" or the
 * failure code as a string. Points are held as degrees times 3,600,000, so 22.6° is stored as
 * 81,360,000.
 */
package com.belbetra.nv.route;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Routes.KM;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IAvoidRoadListner;
import com.belbetra.nv.route.listener.ICancleAvoidRoadListner;
import com.belbetra.nv.route.listener.IRoutePlanListener;
import com.belbetra.nv.route.listener.IYawingRePlanListener;

import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPLocAPI.HPLocRefreshResult;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.EngineStart;
import testsupport.Routes;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldRouteTest {

    @Before
    public void start() {
        EngineStart.start();
    }

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    /**
     * Converts degrees to the engine's point units through Routes.point and attaches the given
     * name.
     */
    static HPRPPosition pos(double lat, double lon, String name) {
        HPRPPosition pos = new HPRPPosition();
        pos.setPoint(Routes.point(lat, lon));
        pos.uiName = name;
        return pos;
    }

    /** Plans from (22.5, 114) north by the given degrees, with the net mode given. */
    static String plan(double north, int netMode) {
        RoutePlanParam param = new RoutePlanParam();
        param.start = pos(22.5, 114.0, "甲");
        param.destination = pos(22.5 + north, 114.0, "乙");
        // Net mode 1 gives an online plan with three routes and 0 an offline one, as the geometry
        // and clear tests show.
        param.planNetMode = netMode;
        param.planOption = 8;
        return plan(param);
    }

    static String plan(RoutePlanParam param) {
        List<String> events = new CopyOnWriteArrayList<>();
        CldRoute.planRoute(param, new IRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
            }

            @Override
            public void onRoutePlanSucess() {
                events.add("ok");
            }

            @Override
            public void onRoutePlanFail(int errCode) {
                events.add("" + errCode);
            }

            @Override
            public void onRoutePlanCancle() {
                events.add("canceled");
            }
        });
        // Waits only for the first event; later events still land in the list but are not
        // returned.
        Wait.until(() -> !events.isEmpty());
        return events.get(0);
    }

    static int distance() {
        HPLongResult dis = new HPLongResult();
        // Route number 1 is the first of the planned routes.
        CldRoute.getMulRouteDisAndTime(1, dis, new HPLongResult());
        return dis.getData();
    }

    static void moveCar(double lat, double lon) {
        // Moving the map view's centre is how these tests place the car: the current navigation
        // position follows it.
        CldNvBaseEnv.getHpSysEnv().getMapView().setCenter(0, pos(lat, lon, null).getPoint());
    }

    /** Records avoid and undo outcomes: "ok", "undone" or the code. */
    static class Avoid implements IAvoidRoadListner, ICancleAvoidRoadListner {
        /**
         * Callbacks may arrive off the test thread, hence a copy-on-write list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onAvoidSucess() {
            events.add("ok");
        }

        @Override
        public void onAvoidFail(int errCode) {
            events.add("" + errCode);
        }

        @Override
        public void onCancleAvoidSucess() {
            events.add("undone");
        }

        @Override
        public void onCancleAvoidFail(int errCode) {
            events.add("undo " + errCode);
        }

        /**
         * Returns only the first outcome, so each listener serves a single request.
         */
        String await() {
            Wait.until(() -> !events.isEmpty());
            return events.get(0);
        }
    }

    static String avoid(List<HPRoadUID> uids) {
        Avoid listener = new Avoid();
        CldRoute.avoidRoadByUIDs(new ArrayList<>(uids), listener);
        return listener.await();
    }

    /** Roads of the route's detail items from the second on, up to n. */
    static List<HPRoadUID> roads(int n) {
        List<HPRoadUID> uids = new ArrayList<>();
        // Skips the first and last detail items and stops once at least n roads are gathered;
        // subList then needs n roads between them, or it throws.
        for (int i = 1; i < CldGuide.getNumOfRouteDetailItem() - 1 && uids.size() < n; i++) {
            uids.addAll(CldGuide.getRouteDetaiUIDs(i));
        }
        return new ArrayList<>(uids.subList(0, n));
    }

    static boolean onRoute(HPRoadUID uid) {
        for (int i = 0; i < CldGuide.getNumOfRouteDetailItem(); i++) {
            for (HPRoadUID u : CldGuide.getRouteDetaiUIDs(i)) {
                // A road matches only on both its UID and its cell id.
                if (u.UID == uid.UID && u.CellID == uid.CellID) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void avoidedRoadLeavesTheRouteUntilUndone() {
        assertEquals("ok", plan(0.3, 0));
        int straight = distance();
        // Avoiding detail item 2's roads forces a longer route than the straight one.
        List<HPRoadUID> road = CldGuide.getRouteDetaiUIDs(2);
        assertEquals("ok", avoid(road));
        assertFalse(onRoute(road.get(0)));
        assertTrue(distance() > straight);
        assertEquals(road.size(), CldRoute.getAvoidRoadUIDs().size());
        // Avoiding the same roads a second time fails with -1202.
        assertEquals("-1202", avoid(road));

        Avoid undo = new Avoid();
        CldRoute.cancleAvoidInfoByUids(new ArrayList<>(road), undo);
        assertEquals("undone", undo.await());
        // Undoing brings back the straight route and its exact distance.
        assertEquals(straight, distance());
        assertTrue(onRoute(road.get(0)));

        Avoid byItem = new Avoid();
        // Avoiding by detail item number takes out that item's roads the same way.
        CldRoute.avoidRoadByRoadDetailItem(1, byItem);
        assertEquals("ok", byItem.await());
        assertTrue(distance() > straight);
        Avoid clear = new Avoid();
        // Clearing reports through the undo callback as well.
        CldRoute.clearAvoidInfo(clear);
        assertEquals("undone", clear.await());
        assertEquals(straight, distance());
    }

    @Test
    public void avoidFailuresGiveTheirCodesAndKeepTheAvoidedRoads() {
        assertEquals("ok", plan(0.4, 0));
        // Each failure below leaves no avoided road behind, which the count of 0 after them
        // confirms.
        assertEquals("-1200", avoid(new ArrayList<>()));
        Avoid start = new Avoid();
        CldRoute.avoidRoadByRoadDetailItem(0, start);
        // Item 0 is the start road; avoiding it by item number gives -1.
        assertEquals("-1", start.await());
        // the engine has room for 30 avoided roads
        assertEquals("-1204", avoid(roads(31)));
        // the road at the start stays on the route
        assertEquals("-1203", avoid(CldGuide.getRouteDetaiUIDs(0).subList(0, 1)));
        assertEquals(0, CldRoute.getAvoidRoadUIDs().size());

        assertEquals("ok", avoid(roads(20)));
        // With 20 roads already avoided, the start item's full road list is refused with -1201,
        // and the 20 stay.
        assertEquals("-1201", avoid(CldGuide.getRouteDetaiUIDs(0)));
        assertEquals(20, CldRoute.getAvoidRoadUIDs().size());

        CldRoute.clearAvoidInfo(null);
        // With the destination set to the start, any new avoid fails with -1205 and nothing is
        // stored.
        CldRoute.setDestination(CldRoute.getStart());
        assertEquals("-1205", avoid(roads(1)));
        assertEquals(0, CldRoute.getAvoidRoadUIDs().size());
    }

    /** Waits until the route thread has run what was queued before. */
    static void drainRouteThread() {
        Avoid marker = new Avoid();
        // The marker is a real avoid of item 1, relying on the route thread running requests in
        // order; its outcome is ignored, but it does add to the avoided roads.
        CldRoute.avoidRoadByRoadDetailItem(1, marker);
        marker.await();
    }

    @Test
    public void avoidWithoutListenerEndsItsPlanning() {
        assertEquals("ok", plan(0.4, 0));
        // Without a listener no outcome is reported, so the test checks that planning has ended
        // instead.
        CldRoute.avoidRoadByUIDs(roads(20), null);
        drainRouteThread();
        assertFalse(CldRoute.isPlanningRoute());
        // At least 20, since the marker avoid may add its own item's roads.
        assertTrue(CldRoute.getAvoidRoadUIDs().size() >= 20);
        // the limit is reached
        CldRoute.avoidRoadByUIDs(roads(1), null);
        drainRouteThread();
        assertFalse(CldRoute.isPlanningRoute());
    }

    static class Yaw implements IYawingRePlanListener {
        /**
         * Yaw replans here report before the call returns, since the events are checked right
         * after it, so a plain list is enough.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onYaWingRePlanRouteStart() {
            events.add("start");
        }

        @Override
        public void onYaWingRePlanRouteFailed(int errCode) {
            events.add("failed " + errCode);
        }

        @Override
        public void onYaWingRePlanRouteSuccess() {
            events.add("ok");
        }
    }

    @Test
    public void yawReplansFromTheCarAndRollsBackAFailure() {
        assertEquals("ok", plan(0.1, 0));
        HPLocRefreshResult refresh = new HPLocRefreshResult();
        // Only the replan flag is set; the car position comes from the map centre.
        refresh.blNeedToReplan = true;
        moveCar(22.55, 114.05);
        Yaw yaw = new Yaw();
        CldRoute.yawingReplanRoute(refresh, yaw, false);
        assertEquals(asList("start", "ok"), yaw.events);
        // From 22.55, 114.05 to 22.6, 114.0 is about 5,560 m north and 5,134 m west, a straight
        // line of about 7,568 m.
        assertEquals(7567, distance(), 6);
        // The new start is named after the car's own position.
        assertEquals("我的位置", CldRoute.getStart().uiName);

        // no position: the replan fails and the route stays
        moveCar(0, 0);
        yaw = new Yaw();
        CldRoute.yawingReplanRoute(refresh, yaw, false);
        assertEquals(asList("start", "failed -1"), yaw.events);
        assertEquals(7567, distance(), 6);
        assertTrue(CldRoute.isPlannedRoute());
        // after a failure the next try waits 5 s
        yaw = new Yaw();
        CldRoute.yawingReplanRoute(refresh, yaw, false);
        assertEquals(asList(), yaw.events);
        assertFalse(CldRoute.isYawingReplanningRoute());
    }

    @Test
    public void routePointsAndParametersRoundTrip() {
        CldRoute.setStart(pos(22.5, 114.0, "甲"));
        CldRoute.setDestination(pos(22.6, 114.0, "乙"));
        CldRoute.clearPass();
        CldRoute.clearAvoid();
        CldRoute.addPass(pos(22.55, 114.1, "丙"));
        CldRoute.addAvoid(pos(22.55, 113.9, "丁"));
        // A point at 0, 0 is not added, so the avoid count stays 1.
        CldRoute.addAvoid(pos(0, 0, "invalid"));
        assertEquals("甲", CldRoute.getStart().uiName);
        assertEquals(Math.round(22.6 * 3600000), CldRoute.getDestination().getPoint().y);
        assertEquals(1, CldRoute.getNumOfPass());
        assertEquals("丙", CldRoute.getPass(0).uiName);
        assertEquals(1, CldRoute.getNumOfAvoid());
        assertEquals("丁", CldRoute.getAvoid(0).uiName);
        // x holds longitude and y latitude, in the same units.
        assertEquals(Math.round(113.9 * 3600000), CldRoute.getAvoid(0).getPoint().x);
        CldRoute.clearAvoid();
        assertEquals(0, CldRoute.getNumOfAvoid());

        moveCar(22.52, 114.01);
        assertEquals(Math.round(22.52 * 3600000), CldRoute.getCurNaviPos().getPoint().y);

        RoutePlanParam param = new RoutePlanParam();
        param.start = CldRoute.getStart();
        param.destination = CldRoute.getDestination();
        param.planMode = 2;
        param.planNetMode = 0;
        assertEquals("ok", plan(param));
        // The same parameter object is kept, not a copy.
        assertSame(param, CldRoute.getRoutePlanParam());
        assertEquals(2, CldRoute.getRoutePlanMode());
        // Planning with a parameter that holds no pass points leaves none, though one was added
        // before.
        assertEquals(0, CldRoute.getNumOfPass());
        // 0.1° of latitude is about 11,119 m.
        assertEquals(11119, distance(), 6);
    }

    @Test
    public void routeGeometryAndFacts() {
        assertEquals("ok", plan(0.1, 1));
        assertTrue(CldRoute.isPlannedRoute());
        assertEquals(3, CldRoute.getNumOfRoutes());
        assertTrue(CldRoute.isOnlineRoute());
        assertNotEquals("", CldRoute.getOnlineURLCode());

        int highway = 0;
        for (int i = 0; i < CldGuide.getNumOfRouteDetailItem() - 1; i++) {
            // Road types from 2 up count as highway; item lengths grow along the route, so the
            // next item's length minus this one's is this item's own length.
            if (CldGuide.getRouteDetailItem(i).eRoadType >= 2) {
                highway += CldGuide.getRouteDetailItem(i + 1).lLength - CldGuide.getRouteDetailItem(i).lLength;
            }
        }
        assertTrue(highway > 0);
        assertEquals(highway, CldRoute.getTotalHightWayDisOfRoute(1));
        assertTrue(CldRoute.containHighWay(1));

        // Shape points for the first 1,000 m run from the start to one kilometre north.
        LatLng[] firstKm = CldRoute.getDetailShapePointsInLength(0, 1000);
        assertEquals(22.5, firstKm[0].latitude, 3e-5);
        assertEquals(22.5 + KM, firstKm[firstKm.length - 1].latitude, 3e-5);
        LatLng from = new LatLng().latitude(22.5 + 2 * KM).longitude(114.0);
        LatLng to = new LatLng().latitude(22.5 + 5 * KM).longitude(114.0);
        List<LatLng> between = CldRoute.getShapePointsByTwoPoints(from, to, 0);
        assertEquals(22.5 + 2 * KM, between.get(0).latitude, 3e-5);
        assertEquals(22.5 + 5 * KM, between.get(between.size() - 1).latitude, 3e-5);
        assertEquals(114.0, between.get(1).longitude, 1e-5);

        HPLongResult toStart = new HPLongResult();
        // A point 0.0001° east of the route still maps onto it, 4,000 m from the start.
        assertEquals(0, CldRoute.getDistanceToStart(pos(22.5 + 4 * KM, 114.0001, null).getPoint(), toStart));
        assertEquals(4000, toStart.getData(), 3);
        // The centre of a route from 22.5° to 22.6° lies at 22.55°.
        assertEquals(22.55, CldRoute.getCenterInRoute().latitude, 1e-4);
        List<LatLng> shapes = CldRoutePlaner.getInstance().getRouteShapes(3000);
        assertEquals(22.5, shapes.get(0).latitude, 3e-5);
        assertEquals(22.5 + 3 * KM, shapes.get(shapes.size() - 1).latitude, 3e-5);

        assertEquals("ok", plan(0.1, 0));
        assertFalse(CldRoute.isOnlineRoute());
        assertEquals("", CldRoute.getOnlineURLCode());
    }

    @Test
    public void highwayCheckSelectsARouteOnlyWhileItLooks() {
        assertEquals("ok", plan(0.1, 1));
        assertFalse(CldRoute.isMulRouteSelected());
        // route 3 is the one with less highway
        assertFalse(CldRoute.containHighWay(3));
        assertFalse(CldRoute.isMulRouteSelected());
        // The selected route number sits above the low 8 bits of the condition; after the check of
        // route 3 it returns to 1.
        Wait.until(() -> CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getCurSelectedCondition() >> 8 == 1);

        CldRoute.selectMulRoute(2);
        assertTrue(CldRoute.containHighWay(2));
        // After an explicit selection the check leaves that route selected.
        assertTrue(CldRoute.isMulRouteSelected());
        assertEquals(2, CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI().getCurSelectedCondition() >> 8);
    }

    @Test
    public void mainRoadTextNamesEveryPickedRoad() {
        assertEquals("ok", plan(0.1, 0));
        // the roads after the first one
        assertEquals(4, CldGuide.getNumOfRouteDetailItem());
        String first = CldGuide.getRouteDetailItem(1).uiName;
        String second = CldGuide.getRouteDetailItem(2).uiName;
        // With room for 5 roads both middle items appear, joined by an arrow; with room for 1,
        // only one of them.
        assertEquals(first + "→" + second, CldRoute.getRouteMainRoadSimpleDescEx(5));
        assertTrue(asList(first, second).contains(CldRoute.getRouteMainRoadSimpleDescEx(1)));
    }

    @Test
    public void routeCopyIsRestoredOnce() {
        assertEquals("ok", plan(0.1, 0));
        // 0 means the copy was stored.
        assertEquals(0, CldRoute.copyRoute2Memory());
        assertEquals("ok", plan(0.2, 0));
        assertEquals(22239, distance(), 10);
        assertEquals(0, CldRoute.copyMemory2Route());
        assertEquals(11119, distance(), 6);
        // The restored route keeps its own destination at 22.6°.
        assertEquals(Math.round(22.6 * 3600000), CldRoute.getDestination().getPoint().y);
        assertEquals("ok", plan(0.2, 0));
        // Still 0, but the distance shows the second plan stays in place, since the copy was used
        // up by the first restore.
        assertEquals(0, CldRoute.copyMemory2Route());
        assertEquals(22239, distance(), 10);
    }

    @Test
    public void clearAndEngineStopDropTheRoute() {
        assertEquals("ok", plan(0.1, 1));
        // Route 0 of an online plan carries the tag "推荐"; once the route is cleared, the tag is
        // empty.
        assertEquals("推荐", CldRoute.getRouteTag(0));
        CldRoutePlaner.getInstance().clearRoute();
        assertFalse(CldRoutePlaner.getInstance().hasPlannedRoute());
        assertEquals(0, CldRoutePlaner.getInstance().getNumOfMulRoute());
        assertEquals("", CldRoute.getRouteTag(0));

        assertEquals("ok", plan(0.1, 1));
        // Stopping the engine drops the route; after a restart, planning again yields three
        // routes.
        CldEngine.getInstance().unInit();
        assertFalse(CldRoute.isPlannedRoute());
        EngineStart.start();
        assertEquals("ok", plan(0.1, 1));
        assertEquals(3, CldRoutePlaner.getInstance().getNumOfMulRoute());
    }
}
