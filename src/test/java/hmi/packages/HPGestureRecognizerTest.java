/*
 * Sends synthetic MotionEvents to the map's gesture handling and checks the map state that
 * results: pans, pinch zoom, rotation, the switch to 3d, taps and long press. Each test starts the
 * engine, resets the app's map view to cursor mode 0, view mode 0 and scale index 6, and creates a
 * CldMapView. It then waits until a gesture event thread is looping, advances the clock and takes
 * t0 as the base of all event times. Events go to the view or straight to one recognizer. Results
 * are polled with Wait.until, except where the test asserts at once, and the engine is shut down
 * after each test.
 */
package hmi.packages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapView;

import hmi.mapctrls.HPMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.Supplier;

import testsupport.EngineStart;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class HPGestureRecognizerTest {
    /** Touches go to the app's map view, whose one recognizer all map views share. */
    private CldMapView view;
    private HPMapView mapView;
    /**
     * Down time shared by every event of a test; each event time is t0 plus an offset in ms.
     */
    private long t0;

    @Before
    public void start() {
        EngineStart.start();
        mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        mapView.setCursorMode(0);
        mapView.setViewMode(0);
        // Starts from the scale of index 6. The zoom tests read this as level 6 and expect 5 after
        // zooming in.
        mapView.fitScaleIndex(mapView.getScaleValue(6));
        view = new CldMapView(RuntimeEnvironment.getApplication());
        // Touches are sent only once a thread running the recognizer's event loop is found.
        Wait.until(HPGestureRecognizerTest::eventThreadLooping);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        t0 = SystemClock.uptimeMillis();
    }

    @After
    public void stop() {
        // Shuts the engine down after each test; start() brings it up again before the next.
        CldEngine.getInstance().unInit();
    }

    @Test
    public void panKeepsTheTouchedPointUnderTheFinger() {
        // Records the world point under the finger before the pan begins.
        HPDefine.HPWPoint grabbed = CldCoordUtil.screen2World(100, 200);
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 50, 115, 200);
        // A 15 px move after 50 ms is enough to put the map into cursor mode 1.
        Wait.until(() -> mapView.getCursorMode() == 1);
        touch(MotionEvent.ACTION_MOVE, 100, 160, 240);
        // After the finger moves to (160,240), the grabbed point must sit under it to within 1 px
        // on both axes.
        Wait.until(() -> Math.abs(CldCoordUtil.world2Screen(grabbed.x, grabbed.y).x - 160) <= 1);
        assertEquals(240, CldCoordUtil.world2Screen(grabbed.x, grabbed.y).y, 1);
        touch(MotionEvent.ACTION_UP, 2000, 160, 240);
    }

    @Test
    public void spreadingTwoFingersZoomsInOneStep() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        // The second finger goes down 100 px from the first.
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN), 10, 100, 200, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 20, 95, 200, 205, 200);
        // The fingers go from 100 px apart, to 110, to 200. Doubling the gap halves the scale
        // value.
        touch(MotionEvent.ACTION_MOVE, 100, 50, 200, 250, 200);
        Wait.until(() -> mapView.getScaleValue(-1) == mapView.getScaleValue(6) / 2);
        touch(pointer(MotionEvent.ACTION_POINTER_UP), 300, 50, 200, 250, 200);
        // Once the second finger lifts, the zoom settles one step in, from 6 to 5.
        Wait.until(() -> CldMapApi.getZoomLevel() == 5);
        touch(MotionEvent.ACTION_UP, 400, 50, 200);
    }

    @Test
    public void twistingTwoFingersTurnsThe3dMap() {
        // The rotation is expected in view mode 2.
        mapView.setViewMode(2);
        touch(MotionEvent.ACTION_DOWN, 0, 150, 100);
        // The fingers start in a vertical line at x=150, 200 px apart.
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN), 10, 150, 100, 150, 300);
        touch(MotionEvent.ACTION_MOVE, 20, 150, 100, 185, 294);
        // The lower finger ends at an offset of (100,173) from the upper one, about 200 px long
        // and 30 degrees off vertical. The map reads that as an angle of 330, that is 360-30.
        touch(MotionEvent.ACTION_MOVE, 100, 150, 100, 250, 273);
        Wait.until(() -> mapView.getRotationAngle() == 330);
        touch(pointer(MotionEvent.ACTION_POINTER_UP), 300, 150, 100, 250, 273);
        touch(MotionEvent.ACTION_UP, 400, 150, 100);
    }

    @Test
    public void dragging2FingersDownSwitchesTo3d() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN), 10, 100, 100, 200, 100);
        // Both fingers move down together, 6 px and then 170 px, keeping their gap.
        touch(MotionEvent.ACTION_MOVE, 20, 100, 106, 200, 106);
        touch(MotionEvent.ACTION_MOVE, 200, 100, 270, 200, 270);
        // The view mode has changed by the time the event returns, so it is asserted without
        // polling.
        assertEquals(2, mapView.getViewMode());
        touch(pointer(MotionEvent.ACTION_POINTER_UP), 300, 100, 270, 200, 270);
        touch(MotionEvent.ACTION_UP, 400, 100, 270);
    }

    @Test
    public void doubleTapZoomsInAndTwoFingerTapZoomsOut() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        touch(MotionEvent.ACTION_UP, 50, 100, 200);
        // The second tap comes 100 ms after the first tap's up, and this double tap zooms in from
        // 6 to 5.
        touch(MotionEvent.ACTION_DOWN, 150, 100, 200);
        touch(MotionEvent.ACTION_UP, 200, 100, 200);
        Wait.until(() -> CldMapApi.getZoomLevel() == 5);
        touch(MotionEvent.ACTION_DOWN, 1000, 100, 200);
        // A second finger down and up within 40 ms, with no movement, zooms back out to 6.
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN), 1020, 100, 200, 200, 200);
        touch(pointer(MotionEvent.ACTION_POINTER_UP), 1060, 100, 200, 200, 200);
        touch(MotionEvent.ACTION_UP, 1080, 100, 200);
        Wait.until(() -> CldMapApi.getZoomLevel() == 6);
    }

    @Test
    public void twoFingersRestingThenOneLiftingLeaveTheZoom() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN), 10, 100, 200, 200, 200);
        // The two fingers rest for 390 ms without moving before one lifts.
        touch(pointer(MotionEvent.ACTION_POINTER_UP), 400, 100, 200, 200, 200);
        touch(MotionEvent.ACTION_UP, 450, 100, 200);
        // a double tap after it zooms in from 6
        touch(MotionEvent.ACTION_DOWN, 1000, 100, 200);
        touch(MotionEvent.ACTION_UP, 1050, 100, 200);
        touch(MotionEvent.ACTION_DOWN, 1150, 100, 200);
        touch(MotionEvent.ACTION_UP, 1200, 100, 200);
        // Waits for any change, then requires exactly 5. That shows the zoom was still at 6 before
        // the double tap.
        Wait.until(() -> CldMapApi.getZoomLevel() != 6);
        assertEquals(5, CldMapApi.getZoomLevel());
    }

    @Test
    public void laterRecognizersPanFromTheirOwnDownPoint() {
        // the view's recognizer last went down elsewhere
        touch(MotionEvent.ACTION_DOWN, 0, 300, 300);
        touch(MotionEvent.ACTION_UP, 50, 300, 300);
        // Two recognizers made from different constructor arguments. started waits for each one's
        // own event thread.
        HPGestureRecognizer onVars = started(() -> new HPGestureRecognizer(CldNvBaseEnv.getHpSysEnv().getGlobalVars()));
        HPGestureRecognizer onContext = started(() -> new HPGestureRecognizer(RuntimeEnvironment.getApplication()));
        for (HPGestureRecognizer recognizer : new HPGestureRecognizer[] { onVars, onContext }) {
            // Cursor mode is reset so that each pass has to reach mode 1 again through its own
            // pan.
            mapView.setCursorMode(0);
            HPDefine.HPWPoint grabbed = CldCoordUtil.screen2World(100, 200);
            touch(recognizer, MotionEvent.ACTION_DOWN, 0, 100, 200);
            touch(recognizer, MotionEvent.ACTION_MOVE, 50, 115, 200);
            Wait.until(() -> mapView.getCursorMode() == 1);
            touch(recognizer, MotionEvent.ACTION_MOVE, 100, 160, 240);
            Wait.until(() -> Math.abs(CldCoordUtil.world2Screen(grabbed.x, grabbed.y).x - 160) <= 1);
            assertEquals(240, CldCoordUtil.world2Screen(grabbed.x, grabbed.y).y, 1);
            touch(recognizer, MotionEvent.ACTION_UP, 2000, 160, 240);
        }
    }

    @Test
    public void aPinchResetByTheListenerScalesFromTheNewAnchor() {
        HPGestureRecognizer recognizer = started(() -> new HPGestureRecognizer(CldNvBaseEnv.getHpSysEnv().getGlobalVars()));
        int[] pinches = { 0 };
        recognizer.setOnGestureRecognizeListener(new HPGestureRecognizer.HPOnGestureRecognizeListener() {
            @Override
            public boolean onPinchEvent(float degrees, float scaleX, float scaleY, HPVector2D centerPoint,
                    HPDefine.HPLongResult ifReset) {
                // On the second pinch callback the listener asks for a reset; on every other call
                // it does not.
                ifReset.setData(++pinches[0] == 2 ? 1 : 0);
                return false;
            }
        });
        int scale = mapView.getScaleValue(6);
        touch(recognizer, MotionEvent.ACTION_DOWN, 0, 100, 200);
        touch(recognizer, pointer(MotionEvent.ACTION_POINTER_DOWN), 10, 100, 200, 200, 200);
        touch(recognizer, MotionEvent.ACTION_MOVE, 20, 95, 200, 205, 200);
        touch(recognizer, MotionEvent.ACTION_MOVE, 100, 50, 200, 250, 200);
        // The first spread, from 100 px to 200 px apart, halves the scale.
        Wait.until(() -> mapView.getScaleValue(-1) == scale / 2);
        // re-anchored at 210 px apart, then spread to twice that
        touch(recognizer, MotionEvent.ACTION_MOVE, 150, 45, 200, 255, 200);
        // Spreading from the re-anchored 210 px to 420 px doubles the gap again, so the scale
        // drops to a quarter of the start.
        touch(recognizer, MotionEvent.ACTION_MOVE, 200, 0, 200, 420, 200);
        Wait.until(() -> mapView.getScaleValue(-1) != scale / 2);
        assertEquals(scale / 4, mapView.getScaleValue(-1));
        touch(recognizer, pointer(MotionEvent.ACTION_POINTER_UP), 300, 0, 200, 420, 200);
        touch(recognizer, MotionEvent.ACTION_UP, 400, 0, 200);
    }

    @Test
    public void longPressBrowsesFromThePressedPoint() {
        HPDefine.HPWPoint pressed = CldCoordUtil.screen2World(120, 150);
        touch(MotionEvent.ACTION_DOWN, 0, 120, 150);
        // Holding still for 600 ms counts as a long press: cursor mode becomes 1 and the map
        // centre moves to the pressed world point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, mapView.getCursorMode());
        assertEquals(pressed.x, CldMapApi.getBMapCenter().x);
        assertEquals(pressed.y, CldMapApi.getBMapCenter().y);
        touch(MotionEvent.ACTION_UP, 700, 120, 150);
    }

    private static int pointer(int action) {
        // Puts pointer index 1 into the index bits; ACTION_POINTER_DOWN (5) becomes 0x105, meaning
        // the second finger.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** A new recognizer, once its event thread loops. */
    private static HPGestureRecognizer started(Supplier<HPGestureRecognizer> make) {
        // Counts looping event threads before construction, so the wait ends only when the new
        // recognizer's own thread loops.
        long before = eventThreadsLooping();
        HPGestureRecognizer recognizer = make.get();
        Wait.until(() -> eventThreadsLooping() > before);
        return recognizer;
    }

    private void touch(int action, long at, float... xy) {
        touch(null, action, at, xy);
    }

    /** To the recognizer, or the view when null; xy: x,y of each finger; times in ms from the test's start. */
    private void touch(HPGestureRecognizer recognizer, int action, long at, float... xy) {
        // xy holds two floats per finger; finger i gets pointer id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time t0 and event time t0+at. Meta state, buttons, device, edge flags, source and
        // flags are 0, and the x and y precisions are 1.
        MotionEvent event = MotionEvent.obtain(t0, t0 + at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        if (recognizer == null) {
            view.dispatchTouchEvent(event);
        } else {
            recognizer.onTouchEvent(event);
        }
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    private static boolean eventThreadLooping() {
        return eventThreadsLooping() > 0;
    }

    private static long eventThreadsLooping() {
        long count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean gesture = false;
            boolean looping = false;
            for (StackTraceElement frame : stack) {
                // A thread counts when its stack holds the recognizer's EventRunable frame and any
                // frame of a method named loop.
                gesture |= frame.getClassName().endsWith("HPGestureRecognizer$EventRunable");
                looping |= frame.getMethodName().equals("loop");
            }
            if (gesture && looping) {
                count++;
            }
        }
        return count;
    }
}
