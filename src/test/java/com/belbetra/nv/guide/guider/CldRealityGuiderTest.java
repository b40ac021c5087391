/*
 * Drives the real-position guider along a planned route by feeding location fixes and asking it
 * for fresh guide info after each one. Each fix goes through the shared locator, so the guider,
 * route and guide singletons all see the same car position. The poster's observer, the locator and
 * the engine are reset after the test so nothing carries into the next one. The route runs 2 km
 * north through a waypoint at 1 km, and the test checks progress, passing the waypoint, leaving
 * the road, replanning and arrival in that order.
 */
package com.belbetra.nv.guide.guider;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.GuideEvents;
import testsupport.Routes;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldRealityGuiderTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own guider.
     */
    private final CldRealityGuider guider = new CldRealityGuider();

    @After
    public void stop() {
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldLocator.setLocation(null, false);
        CldEngine.getInstance().unInit();
    }

    /**
     * The fix must be set before the request, since the guider works from the position the locator
     * holds at that moment.
     */
    private HPGuidanceAPI.HPGDInfo driveTo(double lat, double lon) {
        CldLocator.setLocation(Gps.location(lat, lon), true);
        return guider.requestNewGuideInfomation();
    }

    @Test
    public void guidanceFollowsTheFixesAlongTheRoute() {
        EngineStart.start();
        GuideEvents guide = new GuideEvents();
        Routes.plan(new double[] { 22.5, 114.0 }, new double[] { 22.5 + Routes.KM, 114.0 },
                new double[] { 22.5 + 2 * Routes.KM, 114.0 });
        HPGuidanceAPI.HPGDInfo info = driveTo(22.5 + 0.5 * Routes.KM, 114.0);
        // Half a kilometre into the 2 km route: 2000 m in total, 2000 − 500 = 1500 m left, and so
        // three quarters of the time left.
        assertEquals(2000, info.lTotalDistance, 2);
        assertEquals(1500, info.lRemDistance, 2);
        assertEquals(info.lTotalTime * 3 / 4.0, info.lRemTime, 2);
        assertEquals(CldGuide.getRouteDetailItem(0).uiName, info.uiCurRoadName);
        assertEquals(Routes.point(22.5 + 0.5 * Routes.KM, 114.0).y, CldRoute.getCurNaviPos().getPoint().y);
        assertFalse(guider.locRefreshResult.blNeedToReplan);
        HPDefine.HPLongResult rem = new HPDefine.HPLongResult();
        // The remaining distance read straight from the guide module must agree with the one the
        // guider reported.
        CldGuide.getRemainDistanceAndTime(-1, rem, new HPDefine.HPLongResult());
        assertEquals(info.lRemDistance, rem.getData());

        // 1.2 km is past the waypoint at 1 km, which gives the single pass event.
        driveTo(22.5 + 1.2 * Routes.KM, 114.0);
        assertEquals(asList("pass 1"), guide.events);
        assertTrue(CldGuide.isOverPass);
        // 100 m beside the road is off the route
        driveTo(22.5 + 1.2 * Routes.KM, 114.001);
        assertTrue(guider.locRefreshResult.blNeedToReplan);
        // which re-plans from there
        Wait.until(() -> !CldRoute.isYawingReplanningRoute());

        // At the destination the remaining distance is 0; the same fix is fed a second time before
        // the full event list is checked.
        assertEquals(0, driveTo(22.5 + 2 * Routes.KM, 114.0).lRemDistance);
        driveTo(22.5 + 2 * Routes.KM, 114.0);
        assertEquals(asList("pass 1", "yaw start", "yaw ok", "arrived"), guide.events);
    }
}
