/*
 * Checks the map and guidance helpers in `CldModeUtils` by reading back the settings they push
 * into the map view, the GL layer and the guidance texts. Assertions fetch fresh structs through
 * the `disCtrl`, `userSettings` and `glParams` helpers, so each read shows the engine state at
 * that moment. Only the tests that need planned routes or display control start the engine. The
 * others rely on the map view and locator alone. The after-test step resets the static location
 * and map angle and shuts the engine down, so mode settings do not leak between tests.
 */
package com.belbetra.navisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.nv.setting.CldMapSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPGuidanceAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.Routes;

@RunWith(RobolectricTestRunner.class)
public class CldModeUtilsTest {
    /**
     * The view is fetched when the test object is built, before any test starts the engine.
     */
    private final HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();

    @After
    public void stop() {
        CldLocator.setLocation(null, false);
        CldMapApi.setMapAngleView(0);
        CldEngine.getInstance().unInit();
    }

    @Test
    public void mapShowControlSetsMetroAndBuildingsByNaviAndView() {
        EngineStart.start();
        // With the navi flag set, display control turns on the metro mode and metro polygons and
        // sets the building scale to 1.
        CldModeUtils.switchMapShowCtrl(true);
        HPMapAPI.HPMapDisCtrl dis = disCtrl();
        HPMapAPI.HPMapBeforeInit before = new HPMapAPI.HPMapBeforeInit();
        mapView.getSysSettings(new HPMapAPI.HPMapSysSettings(), before);
        assertEquals(1, dis.eDisplayMetroMode);
        assertEquals(1, before.eDisplayMetroPolygon);
        assertEquals(1, dis.lBuildingMaxScaleValue);
        // The scale table has 17 entries, indexes 0 to 16, and the zoom test works within those
        // limits.
        assertEquals(17, dis.lpMapScaleTable.length);

        CldMapApi.setMapAngleView(1);
        // In angle view 1, building floors are flattened to 0 cm, the building scale becomes 4777,
        // and GL layer 11 is hidden.
        assertEquals(0, CldModeUtils.updateBuildShow(false));
        assertEquals(0, disCtrl().floorHeightCM);
        assertEquals(4777, disCtrl().lBuildingMaxScaleValue);
        assertEquals(1, glParams().getNoDisLayer().numOfLayerId);
        assertEquals(11, glParams().getNoDisLayer().getLayerId()[0]);
        CldMapApi.setMapAngleView(2);
        // In angle view 2, floors are 300 cm and no GL layer is hidden.
        CldModeUtils.updateBuildShow(false);
        assertEquals(300, disCtrl().floorHeightCM);
        assertEquals(0, glParams().getNoDisLayer().numOfLayerId);

        CldModeUtils.setNaviClearRoute(false);
        // Leaving the clear-route mode sets route display mode 0 and scale index 2.
        assertEquals(0, userSettings().eDisplayRouteMode);
        assertEquals(2, userSettings().b5ScaleIndex);
    }

    @Test
    public void dayNightFollowsTheTimeOfTheGpsFix() {
        // Only the hour of the fix changes, and the fixed place keeps the result tied to the time
        // alone: 22:00 gives render mode 2 and 10:00 gives mode 1.
        CldLocator.setLocation(gpsFixAt(22), true);
        CldModeUtils.checkDayNight(true);
        assertEquals(2, CldMapSetting.getMapRenderMode());
        // The mode is stored in the settings and also reaches the map view's render mode.
        assertEquals(2, userSettings().eRenderMode);
        CldLocator.setLocation(gpsFixAt(10), true);
        CldModeUtils.checkDayNight(true);
        assertEquals(1, CldMapSetting.getMapRenderMode());
    }

    @Test
    public void smoothMoveCarriesTheMapToTheEndPoint() {
        // A started Activity is needed, because with the plain application context the move is
        // refused and returns false.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HPDefine.HPWPoint from = CldMapApi.getMapCenter();
        HPDefine.HPWPoint to = new HPDefine.HPWPoint();
        to.x = from.x + 36000;
        to.y = from.y - 36000;
        List<HPDefine.HPWPoint> ends = new ArrayList<>();
        assertTrue(CldModeUtils.smoothMoveMap(activity, from, to, true, ends::add));
        // Advancing the main looper by 600 ms lets the animation's posted steps run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(to.x, CldMapApi.getMapCenter().x);
        assertEquals(to.y, CldMapApi.getMapCenter().y);
        // The end callback fires once, with the target point.
        assertEquals(Arrays.asList(to), ends);
        assertFalse(CldModeUtils.smoothMoveMap(RuntimeEnvironment.getApplication(), from, to, true, null));
    }

    @Test
    public void zoomButtonsStopAtTheScaleLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button in = new Button(activity);
        Button out = new Button(activity);
        ImageView inImg = new ImageView(activity);
        ImageView outImg = new ImageView(activity);
        // Index 0 is the limit where zoom-in stops, so both zoom-in controls go disabled and both
        // zoom-out controls stay enabled.
        mapView.fitScaleIndex(mapView.getScaleValue(0));
        CldModeUtils.updateZoomBtnStatus(in, out, inImg, outImg);
        assertEquals(Arrays.asList(false, false, true, true),
                Arrays.asList(in.isEnabled(), inImg.isEnabled(), out.isEnabled(), outImg.isEnabled()));
        // Index 16, the last table entry, reverses this: zoom-out is disabled and zoom-in is
        // enabled.
        mapView.fitScaleIndex(mapView.getScaleValue(16));
        CldModeUtils.updateZoomBtnStatus(in, out, inImg, outImg);
        assertEquals(Arrays.asList(true, true, false, false),
                Arrays.asList(in.isEnabled(), inImg.isEnabled(), out.isEnabled(), outImg.isEnabled()));
        // A middle index such as 6 enables both directions.
        mapView.fitScaleIndex(mapView.getScaleValue(6));
        CldModeUtils.updateZoomBtnStatus(in, out, inImg, outImg);
        assertTrue(in.isEnabled() && out.isEnabled());
    }

    @Test
    public void startTextsTellTheRouteDistanceAndTime() {
        EngineStart.start();
        // `Routes.KM` turns kilometres into degrees of latitude, so the route runs 2.3 km due
        // north.
        Routes.plan(new double[] { 22.5, 114.0 }, new double[] { 22.5 + 2.3 * Routes.KM, 114.0 });
        HPGuidanceAPI.HPGDInfo info = CldGuide.getGdInfo(true);
        assertEquals("模拟导航开始,全程2.3公里", CldModeUtils.getEmuNvStartText(info));
        // The time part depends on the speed the engine assumes, so any 1 to 3 minutes is
        // accepted.
        assertTrue(CldModeUtils.getNvStartText(info).matches("导航现在开始,全程2.3公里,大约需要[1-3]分钟。"));
        CldRoute.routeType = RouteType.FREIGHT;
        // A freight route swaps in the restriction wording with `[W]` marks and drops the time.
        assertEquals("[W]导航开始,全程2.3公里,已为您回避限行[W]", CldModeUtils.getNvStartText(info));
        // `routeType` is static, so it is reset to keep later plans from being treated as freight.
        CldRoute.routeType = RouteType.NONE;
        Routes.plan(new double[] { 22.5, 114.0 }, new double[] { 22.5 + 0.08 * Routes.KM, 114.0 });
        // Below a kilometre the text gives metres, and the pattern allows 80 to 89 m for rounding
        // in the planned length.
        assertTrue(CldModeUtils.getEmuNvStartText(CldGuide.getGdInfo(true)).matches("模拟导航开始,全程8\\d米"));
    }

    private static Location gpsFixAt(int hour) {
        // The calendar keeps today's date and the current minutes, and only the hour is set.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        Location fix = Gps.location(39.97, 116.49);
        fix.setTime(c.getTimeInMillis());
        return fix;
    }

    private HPMapAPI.HPMapDisCtrl disCtrl() {
        // Each call fills a new struct, so an assertion never sees values from an earlier read.
        HPMapAPI.HPMapDisCtrl dis = new HPMapAPI.HPMapDisCtrl();
        mapView.getDisCtrl(dis);
        return dis;
    }

    private HPMapAPI.HPMapUserSettings userSettings() {
        HPMapAPI.HPMapUserSettings user = new HPMapAPI.HPMapUserSettings();
        mapView.getUserSettings(user);
        return user;
    }

    private static HPGLAPI.HPGLControlParams glParams() {
        HPGLAPI.HPGLControlParams params = new HPGLAPI.HPGLControlParams();
        CldNvBaseEnv.getHpSysEnv().getGLAPI().getContrlParam(params);
        return params;
    }
}
