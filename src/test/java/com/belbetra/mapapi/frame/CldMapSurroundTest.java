/*
 * Checks how CldMapSurround draws the car, the accuracy circle, route markers, cameras, the scale
 * bar and the line to the destination, by reading back what the graphic API recorded. Recorded
 * entries give a kind, a picture or size, a screen point, an r turn and sometimes an s scale.
 * Before each test the engine starts, a map view is made, the cursor mode and zoom are fixed, and
 * the car's expected point is taken from the map centre. After each test the static navigation and
 * surround state is reset and the engine is uninitialised, since both outlive a single test.
 */
package com.belbetra.mapapi.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbetra.mapapi.view.ScaleView;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.map.overlay.impl.CldCustomMarkManager;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.EngineStart;
import testsupport.Routes;

@RunWith(RobolectricTestRunner.class)
public class CldMapSurroundTest {
    private HPSysEnv sysEnv;
    private String car;

    @Before
    public void start() {
        EngineStart.start();
        // The CldMapView is created only for its side effects; the object is not kept.
        new CldMapView(RuntimeEnvironment.getApplication());
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPMapView mapView = sysEnv.getMapView();
        mapView.setCursorMode(0);
        // Fixing the zoom keeps screen distances and the scale label the same in every run.
        mapView.fitScaleIndex(mapView.getScaleValue(6));
        HPDefine.HPWPoint centre = CldMapApi.getNMapCenter();
        // Every test expects the car at the screen point of the map centre.
        HPDefine.HPPoint p = CldCoordUtil.world2Screen(centre.x, centre.y);
        car = p.x + "," + p.y;
        // Drawing recorded during setup is discarded, so each test sees only its own calls.
        sysEnv.getGraphicAPI().takeDrawn();
    }

    @After
    public void stop() {
        // These statics would otherwise carry navigation status, the passed-waypoint index, the
        // circle switch, the handler, the markers and the icon into the next test.
        CldGuide.setInNaviEmuStatus(false);
        CldGuide.overPassIndex = 0;
        CldMapSurround.setShowPrecisionCircle(false);
        CldMapSurround.setUpdateHandler(null);
        CldMapSurround.clearRouteMarker();
        CldMapSurround.setLocationIcon(0);
        CldEngine.getInstance().unInit();
    }

    @Test
    public void carIconIsDrawnWhereTheCarIs() {
        CldMapSurround.drawCarIcon(sysEnv, 0);
        // The default icon is drawn as a picture. Once setLocationIcon is given a drawable, the
        // car becomes a bitmap of that drawable's size at the same point and turn, with no scale.
        assertEquals(Arrays.asList("pic 1490000 " + car + " r90 s1.00"), sysEnv.getGraphicAPI().takeDrawn());
        CldMapSurround.setLocationIcon(android.R.drawable.star_on);
        CldMapSurround.drawCarIcon(sysEnv, 0);
        assertTrue(sysEnv.getGraphicAPI().takeDrawn().get(0).matches("bmp \\d+x\\d+ " + car + " r90"));
    }

    @Test
    public void accuracyCircleGrowsWithAccuracyUpTo600m() {
        CldMapSurround.setShowPrecisionCircle(true);
        CldMapSurround.locAccuracy = 5;
        CldMapSurround.drawLocCircle(sysEnv, 0);
        // An accuracy of 5 draws nothing, even with the circle switched on.
        assertEquals(Arrays.asList(), sysEnv.getGraphicAPI().takeDrawn());
        CldMapSurround.locAccuracy = 640;
        CldMapSurround.drawLocCircle(sysEnv, 0);
        // 640 is clamped to 600 and written back to locAccuracy. It is then drawn at scale 60/320
        // = 0.1875, printed as s0.19.
        assertEquals(600, CldMapSurround.locAccuracy);
        // 1 km per 100 px at this zoom: 600 m is a 60 px radius on a 320 px picture
        assertEquals(Arrays.asList("pic 1492000 " + car + " r0 s0.19"), sysEnv.getGraphicAPI().takeDrawn());
    }

    @Test
    public void anUpdateDrawsTheRouteMarkersThenTheCar() {
        HPDefine.HPWPoint c = CldMapApi.getNMapCenter();
        // The map centre is converted with the same divisor for both axes, and a route is planned
        // from Routes.KM south of it to Routes.KM north of it.
        double lat = c.y / 3600000.0;
        double lon = c.x / 3600000.0;
        Routes.plan(new double[] { lat - Routes.KM, lon }, new double[] { lat + Routes.KM, lon });
        // The pattern fixes the order: start shadow, destination shadow, then the car's entry at
        // the car point, whatever its kind.
        CldMapController.getInstatnce().updateMap(true);
        // shadows under the start and destination markers, then the car where it is (its picture
        // and the turns follow the angle view and the icon set)
        String drawn = String.join("\n", sysEnv.getGraphicAPI().takeDrawn());
        assertTrue(drawn, drawn.matches("pic 1065000 " + at(lat - Routes.KM, lon) + " .*\npic 1065000 "
                + at(lat + Routes.KM, lon) + " .*\n\\w+ \\S+ " + car + " .*"));
    }

    @Test
    public void camerasAreDrawnOnlyWhileNavigating() {
        HPCommonAPI.HPCamera camera = new HPCommonAPI.HPCamera();
        camera.eType = 2;
        HPDefine.HPPoint at = new HPDefine.HPPoint();
        at.setXY(100, 200);
        CldMapSurround.drawRouteCamra(camera, at, 0);
        // Outside navigation a camera draws nothing.
        assertEquals(Arrays.asList(), sysEnv.getGraphicAPI().takeDrawn());
        CldGuide.setInNaviEmuStatus(true);
        CldMapSurround.drawRouteCamra(camera, at, 0);
        // In navigation it draws two pictures, the second 37 px above the given point (200 to
        // 163).
        assertEquals(Arrays.asList("pic 835000 100,200 r-2 s1.00", "pic 836200 100,163 r-2 s1.00"),
                sysEnv.getGraphicAPI().takeDrawn());
    }

    @Test
    public void scaleBarShowsTheZoomStepAtTheMapScale() {
        final List<RectF> rects = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        // Records copies of rects and the label texts instead of drawing, so later changes to a
        // passed RectF cannot alter the record.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                rects.add(new RectF(rect));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        ScaleView view = new ScaleView(RuntimeEnvironment.getApplication());
        view.setDrawInterface(new CldMapSurround.ScalDrawner());
        // The view is 300 px wide, so a centred bar has its centre at 150.
        view.layout(0, 0, 300, 60);
        view.draw(canvas);
        assertEquals(Arrays.asList("1km"), texts);
        // the black bar under the label spans the bar length less its 2 px end ticks
        assertEquals(100 - 4, rects.get(5).width(), 1);
        // The sixth recorded rect is the bar. At this zoom the 1km bar is 100 px long, so it
        // measures 96 once the ticks are taken off.
        assertEquals(150, rects.get(5).centerX(), 1);

        List<Integer> messages = new ArrayList<>();
        CldMapSurround.setUpdateHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        // drawScale sends message 1000 to the update handler, and idling the looper delivers it.
        CldMapSurround.drawScale();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1000), messages);
    }

    /**
     * Converts a lat/lon through Routes.point to a screen point, formatted like the drawn entries.
     */
    private static String at(double lat, double lon) {
        HPDefine.HPWPoint w = Routes.point(lat, lon);
        HPDefine.HPPoint p = CldCoordUtil.world2Screen(w.x, w.y);
        return p.x + "," + p.y;
    }

    @Test
    public void routeMarkersAndTheLineToTheDestinationFollowThePlannedRoute() {
        HPDefine.HPWPoint c = CldMapApi.getNMapCenter();
        double lat = c.y / 3600000.0;
        double lon = c.x / 3600000.0;
        double km = Routes.KM;
        // Start, pass point and destination each lie Routes.KM further north than the one before.
        Routes.plan(new double[] { lat, lon }, new double[] { lat + km, lon }, new double[] { lat + 2 * km, lon });
        CldCustomMarkManager marks = CldCustomMarkManager.getInstatnce();
        CldMapSurround.drawRouteSymbol(sysEnv, 0);
        // There is one custom marker per route point.
        assertEquals(3, marks.getMarkers().size());
        // a shadow under the start, destination and pass marker
        assertEquals(Arrays.asList("pic 1065000 " + at(lat, lon) + " r0 s1.00", "pic 1065000 " + at(lat + 2 * km, lon)
                + " r0 s1.00", "pic 1065000 " + at(lat + km, lon) + " r0 s1.00"), sysEnv.getGraphicAPI().takeDrawn());
        CldMapSurround.clearRouteMarker();
        // clearRouteMarker empties the marker manager, so the navigation case below starts from
        // nothing.
        assertEquals(0, marks.getMarkers().size());

        // in navigation a passed waypoint loses its marker, and a line leads from the car to the destination
        CldGuide.setInNaviEmuStatus(true);
        CldGuide.overPassIndex = 1;
        CldMapSurround.drawRouteSymbol(sysEnv, 0);
        // With navigation on and overPassIndex at 1, the 3 markers become 2.
        assertEquals(2, marks.getMarkers().size());
        // Drawing from drawRouteSymbol is discarded so only the line is checked.
        sysEnv.getGraphicAPI().takeDrawn();
        CldMapSurround.drawToDestLine(sysEnv, 0);
        // The line runs from the car point to the destination at a width of 2 dip converted to
        // pixels.
        assertEquals(Arrays.asList("line " + car + " " + at(lat + 2 * km, lon) + " w" + CldModeUtils.dip2px(2)),
                sysEnv.getGraphicAPI().takeDrawn());
        CldGuide.setInNaviEmuStatus(false);
        CldMapSurround.drawToDestLine(sysEnv, 0);
        // Once navigation is off, drawToDestLine draws nothing.
        assertEquals(Arrays.asList(), sysEnv.getGraphicAPI().takeDrawn());
    }
}
