/*
 * Drives the route preview, navigation and simulation screens with the engine started for trucks
 * and GPS fixes sent by hand. preview builds the screen for a destination 0.1 degree north of the
 * fix, sends the fix and waits until the planned distance shows. drive moves the main looper one
 * second on and sends the next fix, and remaining reads the guide's remaining distance. stop
 * clears the guide observer and the location, stops the engine and releases GPS after each test.
 */
package com.alvinex.freighthelper.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alvinex.freighthelper.R;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.guide.simulate.SimulateStatus;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.GuideEvents;
import testsupport.Routes;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RoutePreviewActivityTest {

    @Before
    public void start() {
        Server.start();
        EngineStart.startWithTrucks();
    }

    @After
    public void stop() {
        // Clearing the observer and the location keeps events and positions of one test out of the
        // next.
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldLocator.setLocation(null, false);
        EngineStart.stop();
        Gps.release();
    }

    /** The preview to a point 0.1 degree north of the fix at 22.5, 114.0, once planned. */
    private static Activity preview() {
        // 0.1 degree of latitude is about 0.1 × 111.2 km = 11.1 km, the distance the preview test
        // expects.
        Intent intent = RoutePreviewActivity.putDestination(new Intent(), "乙仓", 22.6, 114.0);
        Activity preview = Robolectric.buildActivity(RoutePreviewActivity.class, intent).setup().get();
        // The fix is sent after the screen is built, and the wait on the distance text lets
        // planning finish before the caller reads the screen.
        Gps.fix(22.5, 114.0);
        Wait.until(() -> !text(preview, R.id.path_distance).isEmpty());
        return preview;
    }

    /** A fix on the route a second after the last (GPS fixes come at most once a second). */
    private static void drive(double lat) {
        // The one-second advance keeps successive fixes at least a second apart on the main
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Gps.fix(lat, 114.0);
    }

    private static int remaining() {
        HPDefine.HPLongResult distance = new HPDefine.HPLongResult();
        // Only the distance result is read; halfway along the route it is expected near 5560,
        // about half of 11.1 km in metres.
        CldGuide.getRemainDistanceAndTime(-1, distance, new HPDefine.HPLongResult());
        return distance.getData();
    }

    @Test
    public void previewPlansATruckRouteFromHereAndOpensGuidanceAndSimulation() {
        Activity preview = preview();
        assertTrue(((FrameLayout) preview.findViewById(R.id.bussiness_path_map)).getChildAt(0) instanceof CldMapView);
        assertEquals("广东省深圳市福田区", text(preview, R.id.bussiness_path_start));
        assertEquals("乙仓", text(preview, R.id.bussiness_path_dest));
        // 11.1 km matches the 0.1-degree route, and the time, restriction count and station count
        // come from the planned truck route.
        assertEquals("11.1公里", text(preview, R.id.path_distance));
        assertEquals("7分钟", text(preview, R.id.bussiness_path_time));
        assertEquals("1处", text(preview, R.id.bussiness_path_limtnum));
        assertEquals("1个", text(preview, R.id.bussiness_path_stationnum));
        assertEquals("推荐", text(preview, R.id.tv_business_route));

        // getNextStartedActivity takes started intents in order, so each check reads the intent
        // from the click just before it.
        click(preview.findViewById(R.id.bussiness_navigate_layout));
        assertEquals(NavigatorActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent()
                .getClassName());
        click(preview.findViewById(R.id.bussiness_simulation_layout));
        assertEquals(SimunlationActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent()
                .getClassName());
        click(preview.findViewById(R.id.btn_to_project));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aPanOnThePreviewMapMovesItUnderTheFinger() {
        FrameLayout map = preview().findViewById(R.id.bussiness_path_map);
        // The world point under (50,50) is taken before the gesture, so after the pan it should
        // sit under the finger at (110,90).
        HPDefine.HPWPoint grabbed = CldCoordUtil.screen2World(50, 50);
        long t = SystemClock.uptimeMillis();
        touch(map, t, 0, MotionEvent.ACTION_DOWN, 50, 50);
        touch(map, t, 50, MotionEvent.ACTION_MOVE, 80, 50);
        // The second move is sent only after the first has put the map into cursor mode 1.
        Wait.until(() -> CldMapApi.getMapCursorMode() == 1);
        touch(map, t, 100, MotionEvent.ACTION_MOVE, 110, 90);
        // x is polled until it comes within one pixel of 110, then y is checked against 90 with
        // the same tolerance.
        Wait.until(() -> Math.abs(CldCoordUtil.world2Screen(grabbed.x, grabbed.y).x - 110) <= 1);
        assertEquals(90, CldCoordUtil.world2Screen(grabbed.x, grabbed.y).y, 1);
        touch(map, t, 2000, MotionEvent.ACTION_UP, 110, 90);
    }

    private static void touch(FrameLayout map, long down, long at, int action, float x, float y) {
        // Every event shares the down time and adds its offset, so the gesture's events fall at 0,
        // 50, 100 and 2000 ms; metaState is 0.
        MotionEvent event = MotionEvent.obtain(down, down + at, action, x, y, 0);
        map.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void destinationWithoutPositionIsNotPlanned() {
        // Coordinates 0,0 count as no position: even after a fix, the screen should show a toast,
        // leave the distance empty and plan no route.
        Intent intent = RoutePreviewActivity.putDestination(new Intent(), "无坐标店", 0, 0);
        Activity preview = Robolectric.buildActivity(RoutePreviewActivity.class, intent).setup().get();
        Gps.fix(22.5, 114.0);
        assertEquals("目的地没有位置，无法规划路线", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(preview, R.id.path_distance));
        assertFalse(CldRoute.isPlannedRoute());
    }

    @Test
    public void navigatorGuidesAlongThePlannedRouteWithTheFixesUntilBack() {
        Activity preview = preview();
        click(preview.findViewById(R.id.bussiness_navigate_layout));
        Activity navi = Robolectric.buildActivity(NavigatorActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        assertTrue(((FrameLayout) navi.findViewById(R.id.map_layout)).getChildAt(0) instanceof CldMapView);
        assertTrue(CldGuide.isInNaviStatus());
        // GuideEvents is created after navigation has started, and the only event expected later
        // is the arrival.
        GuideEvents guide = new GuideEvents();
        drive(22.55);
        // The fix lies on the route, so the car's y must equal the route point at that latitude.
        assertEquals(Routes.point(22.55, 114.0).y, CldRoute.getCurNaviPos().getPoint().y);
        assertEquals(5560, remaining(), 2);
        drive(22.6);
        assertEquals(0, remaining());
        assertEquals(asList("arrived"), guide.events);

        navi.onBackPressed();
        assertTrue(navi.isFinishing());
        assertFalse(CldGuide.isInNaviStatus());
        // After back, a further fix no longer changes guidance, and remaining stays 0.
        drive(22.55);
        assertEquals(0, remaining());
    }

    @Test
    public void aFixOffTheRouteDuringNavigationReplansFromThere() {
        Activity preview = preview();
        click(preview.findViewById(R.id.bussiness_navigate_layout));
        Robolectric.buildActivity(NavigatorActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
        GuideEvents guide = new GuideEvents();
        // 1.5 km east of the road
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 0.0146 degree of longitude is about 0.0146 × 102.8 km ≈ 1.5 km here, since a degree of
        // longitude shrinks by cos 22.55° ≈ 0.924.
        Gps.fix(22.55, 114.0146);
        Wait.until(() -> !CldRoute.isYawingReplanningRoute());
        assertEquals(asList("yaw start", "yaw ok"), guide.events);
        assertEquals("我的位置", CldRoute.getStart().uiName);
        // The replanned route starts from "我的位置" and is expected near 5758 m, more than the 5560 m
        // left from the on-route fix at the same latitude.
        assertEquals(5758, remaining(), 10);
    }

    @Test
    public void guideObserverHearsStartCityAndCancelOnBothScreens() {
        Activity preview = preview();
        GuideEvents guide = new GuideEvents();
        click(preview.findViewById(R.id.bussiness_navigate_layout));
        Activity navi = Robolectric.buildActivity(NavigatorActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // the engine says a new city begins
        CldLocator.setLocation(Gps.location(39.99, 116.48), false);
        // The location moves before the change is announced, and the expected event names the old
        // and the new city.
        CldEngine.notifyCityChange(true);
        navi.onBackPressed();
        click(preview.findViewById(R.id.bussiness_simulation_layout));
        Robolectric.buildActivity(SimunlationActivity.class, shadowOf(preview).getNextStartedActivity()).setup()
                .get().onBackPressed();
        // The city change falls between the navigator's start and cancel, and the simulation then
        // adds its own start and cancel.
        assertEquals(asList("start", "city 深圳市>北京市", "cancel", "start", "cancel"), guide.events);
    }

    @Test
    public void simulationDrivesThePlannedRouteUntilBack() throws InterruptedException {
        Activity preview = preview();
        click(preview.findViewById(R.id.bussiness_simulation_layout));
        Activity sim = Robolectric.buildActivity(SimunlationActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        assertTrue(((FrameLayout) sim.findViewById(R.id.bussiness_simunaltion_map)).getChildAt(0) instanceof CldMapView);
        assertTrue(CldGuide.isInNaviEmuStatus());
        // The total is read once, and the wait needs two 45 m steps, so the remaining distance
        // must drop to total minus 90.
        int total = CldGuide.getGdInfo(true).lTotalDistance;
        // 45 m a step at the normal speed; the second step comes only after the first was shown
        Wait.until(() -> remaining() <= total - 90);

        sim.onBackPressed();
        assertTrue(sim.isFinishing());
        assertEquals(SimulateStatus.NONE, CldSimulate.getInstance().getSimulateStatus());
        assertFalse(CldGuide.isInNaviEmuStatus());
        long car = CldRoute.getCurNaviPos().getPoint().y;
        // After 700 ms and one more Wait.until, the car's y must be unchanged, so no simulation
        // step runs after back.
        Thread.sleep(700);
        Wait.until(() -> true);
        assertEquals(car, CldRoute.getCurNaviPos().getPoint().y);
    }
}
