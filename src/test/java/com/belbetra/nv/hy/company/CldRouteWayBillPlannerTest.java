/*
 * Plans a company route for a delivery task against a stub server and checks what guidance does
 * with it. Each test starts the server before a truck-enabled engine. Teardown removes the limit
 * listener, guide observer and location before stopping the engine and the simulated GPS. The
 * route is fetched from the server by company and task id, so an unknown task fails. The later
 * tests follow the route: leaving the company road triggers a replan that keeps to it, and the
 * company's height restriction becomes a limit on the route whose warning is spoken ahead of it.
 */
package com.belbetra.nv.hy.company;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvinex.freighthelper.ui.activity.NavigatorActivity;
import com.alvinex.freighthelper.ui.activity.SimunlationActivity;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.limit.CldLimitOrigin;
import com.belbetra.nv.hy.limit.ICldLimitListener;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.route.entity.EnterpriseRoutePlanParam;
import com.belbetra.nv.route.entity.RoutePlanParam;
import com.belbetra.nv.route.listener.IRoutePlanListener;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.GuideEvents;
import testsupport.Routes;
import testsupport.Server;
import testsupport.Wait;

/** stubserver/data/delivery.txt: task T1001 of company C100 leads 1 km north, 1.5 km north-east, then north. */
@RunWith(RobolectricTestRunner.class)
public class CldRouteWayBillPlannerTest {
    /**
     * Filled by the planning listener; shared by every plan call in one test, so each test plans
     * only once.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        Server.start();
        EngineStart.startWithTrucks();
    }

    @After
    public void stop() {
        CldLimitManager.getInstance().setLimitListener(null);
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldLocator.setLocation(null, false);
        EngineStart.stop();
        Gps.release();
    }

    /**
     * Fixes keep the route start's longitude, so they lie on the meridian through the start.
     */
    private static void fix(double lat) {
        CldLocator.setLocation(Gps.location(lat, 113.75), true);
    }

    private List<String> plan(String taskid) {
        RoutePlanParam param = new RoutePlanParam();
        param.start.setPoint(Routes.point(23.0, 113.75));
        param.destination.setPoint(Routes.point(23.04, 113.76));
        param.destination.uiName = "仓库";
        // Setting the enterprise parameters turns the plan into a waybill plan, as the route type
        // checked below shows.
        param.enterpriseParam = new EnterpriseRoutePlanParam();
        param.enterpriseParam.corpid = "C100";
        param.enterpriseParam.taskid = taskid;
        CldRoute.planRoute(param, new IRoutePlanListener() {
            public void onRoutePlanStart() {
                events.add("start");
            }

            public void onRoutePlanSucess() {
                events.add("success");
            }

            public void onRoutePlanFail(int errCode) {
                events.add("fail " + errCode);
            }

            public void onRoutePlanCancle() {
                events.add("cancel");
            }
        });
        // More than one event means the start event and one outcome have arrived; the field itself
        // is returned.
        Wait.until(() -> events.size() > 1);
        return events;
    }

    @Test
    public void companyRouteOfTheTaskComesFromTheServer() {
        assertEquals(asList("start", "success"), plan("T1001"));
        assertEquals(RouteType.WAYBILL, CldRoute.routeType);
        assertTrue(CldRoute.isOnlineRoute());
        assertTrue(CldWayBillRoute.isEnterpriseRouteActive);
        assertEquals("C100", CldWayBillRoute.enterpriseId);
        // The route id comes from the server's task data, while the navigation id only has to be
        // assigned.
        assertEquals(5001, CldWayBillRoute.getPlannedEnterpriseRoute().routeid);
        assertTrue(CldWayBillRoute.getPlannedEnterpriseRoute().naviid > 0);
        // along the company's road (4,564 m as the crow flies), through its bend
        HPDefine.HPLongResult dis = new HPDefine.HPLongResult();
        CldRoute.getMulRouteDisAndTime(1, dis, new HPDefine.HPLongResult());
        assertEquals(4847, dis.getData(), 3);
        // 0 is the success code; the point at 23.02, 113.76 lies 2,623 m along the route from its
        // start.
        assertEquals(0, CldRoute.getDistanceToStart(Routes.point(23.02, 113.76), dis));
        assertEquals(2623, dis.getData(), 3);
    }

    @Test
    public void aTaskTheServerDoesNotHoldFails() {
        // 1002 is the code the planner reports for a task the server does not hold, and no route
        // is left planned.
        assertEquals(asList("start", "fail 1002"), plan("T9999"));
        assertFalse(CldRoute.isPlannedRoute());
    }

    /** Counts of company restrictions added to guidance. */
    private static List<Integer> restrictionsAdded() {
        List<Integer> added = new CopyOnWriteArrayList<>();
        CldLimitManager.getInstance().setLimitListener(new ICldLimitListener() {
            public void onLimitChange(List<CldLimitInfoBean> limitInfo) {
            }

            public void onAddCustomRestrict(int num) {
                added.add(num);
            }
        });
        return added;
    }

    @Test
    public void offTheCompanyRoadNavigationReplansAlongIt() {
        List<Integer> added = restrictionsAdded();
        // Puts the car at the route's start and lets guidance take the position before planning.
        fix(23.0);
        CldGuide.updateLocationOrNavigation();
        plan("T1001");
        GuideEvents guide = new GuideEvents();
        // Opening the navigation screen starts real guidance, after which a fix off the company
        // road triggers the yaw replan.
        Robolectric.buildActivity(NavigatorActivity.class).setup();
        Gps.fix(23.005, 113.765);
        Wait.until(() -> guide.events.contains("yaw ok"));
        assertEquals(asList("start", "yaw start", "yaw ok"), guide.events);
        // the underpass on the company's road, for the plan and again for the new route
        Wait.until(() -> added.size() == 2);
        // from the car back through the company's road (3,925 m straight to the destination)
        HPDefine.HPLongResult dis = new HPDefine.HPLongResult();
        CldRoute.getMulRouteDisAndTime(1, dis, new HPDefine.HPLongResult());
        // The distance is read from the first of the planned routes, which is now the replanned
        // one.
        assertEquals(5368, dis.getData(), 3);
    }

    @Test
    public void companyRestrictionsOnTheRouteAreAddedAndWarningsSpokenAhead() throws Exception {
        List<Integer> added = restrictionsAdded();
        fix(23.0);
        CldGuide.updateLocationOrNavigation();
        plan("T1001");
        // the 3.5 m underpass on the company's road; its weight limit elsewhere is not on the route
        Wait.until(() -> !added.isEmpty());
        assertEquals(asList(1), added);
        Thread.sleep(500);
        // The limit list is rebuilt from the engine's data before it is read.
        CldLimitManager.getInstance().dealHpLimitData();
        List<CldLimitInfoBean> limits = CldLimitManager.getInstance().getCldLimitInfo();
        assertEquals(1, limits.size());
        assertEquals(CldLimitOrigin.ENTERPRISE, limits.get(0).origin);
        // The underpass sits 1,868 m along the route; its along-route warning entry reads 334 m.
        assertEquals(1868, limits.get(0).disToStart, 3);
        assertEquals("限高3.5米", limits.get(0).limitDesc[0]);
        assertEquals(334, CldLimitManager.getInstance().getEnterpriseAlongRouteWarning().get(0).distance);

        // a warning is spoken once, 10 to 500 m ahead: a step on (simulation screen), then 111 m on (navigation)
        GuideEvents guide = new GuideEvents();
        // The simulation screen starts emulated guidance; the first warning, at 289 m, comes 334 −
        // 289 = 45 m on.
        Activity sim = Robolectric.buildActivity(SimunlationActivity.class).setup().get();
        Wait.until(() -> guide.events.size() > 1);
        // Leaving the simulation screen ends its guidance, which is the cancel event before
        // navigation starts again.
        sim.onBackPressed();
        Robolectric.buildActivity(NavigatorActivity.class).setup();
        for (double lat : new double[] { 23.001, 23.0015, 23.004 }) {
            // Before each fix the main looper's clock moves on a second and what is due runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // 23.001 is 0.001°, about 111 m, north of the start, leaving 334 − 111 = 223 m, where
            // the warning is spoken; the fixes at 23.0015 and 23.004 add no second warning.
            Gps.fix(lat, 113.75);
        }
        assertEquals(asList("start", "voice 前方289米注意学校路段，减速慢行 4", "cancel", "start",
                "voice 前方223米注意学校路段，减速慢行 4"), guide.events);
    }
}
