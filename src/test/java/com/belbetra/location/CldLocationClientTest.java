/*
 * Exercises CldLocationClient through Robolectric's location manager and main looper. setUp
 * registers a listener that collects every delivery, each test sets a location mode in a fresh
 * option before start, and tearDown stops and then destroys the client. Mode 1 is checked with
 * simulated GPS fixes and with the ten-second last-known fallback. Modes 2 and 4 are checked
 * against the LocServer started on the temp folder, whose answer fills the address fields.
 */
package com.belbetra.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Gps;
import testsupport.LocServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldLocationClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wait.until polls this list while deliveries may come from another thread, so it must take
     * concurrent adds.
     */
    private final List<CldLocation> got = new CopyOnWriteArrayList<>();
    private CldLocationClient client;
    private ShadowLocationManager lm;

    @Before
    public void setUp() {
        client = new CldLocationClient(RuntimeEnvironment.getApplication());
        client.registerLocationListener(got::add);
        // The shadow belongs to the location manager of the same application the client was built
        // with, so fixes simulated on it reach the client.
        lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no client is left started for the next
        // test.
        client.stop();
        client.destroy();
    }

    /**
     * Builds a new option with only the mode set and applies it before start.
     */
    private void start(int mode) {
        CldLocationOption option = new CldLocationOption();
        option.setLocationMode(mode);
        client.setLocOption(option);
        client.start();
    }

    @Test
    public void gpsFixesReachListenerUntilStop() {
        start(1);
        assertTrue(client.isStarted());
        lm.simulateLocation(Gps.location(22.54, 114.05));
        // The simulated fix is delivered only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(22.54, got.get(0).getLatitude(), 1e-9);
        assertEquals(114.05, got.get(0).getLongitude(), 1e-9);
        // Error code 0 marks a live fix, unlike 10000 on the fallback below.
        assertEquals(0, got.get(0).getErrCode());
        // The last delivered location is also returned as the last known one.
        assertEquals(got.get(0), client.getLastKnownLocation());

        client.stop();
        // a second later: sooner the location manager would hold the fix back anyway
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lm.simulateLocation(Gps.location(22.55, 114.06));
        // Ten idle seconds also cover the fallback delay, so no late delivery of any kind follows
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, got.size());
    }

    @Test
    public void withoutFixTheLastKnownComesAfterTenSecondsWithErrCode10000() {
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Gps.location(39.9, 116.4));
        start(1);
        // At nine seconds nothing has arrived. At ten, the GPS last-known location set before
        // start is delivered, tagged 10000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, got.size());
        assertEquals(10000, got.get(0).getErrCode());
        assertEquals(39.9, got.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void destroyBeforeTenSecondsDropsTheLastKnownFallback() {
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Gps.location(39.9, 116.4));
        start(1);
        client.stop();
        client.destroy();
        // Idling past the ten seconds after destroy shows the fallback was dropped, not just
        // delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(got.isEmpty());
    }

    @Test
    public void networkModeAsksLocationServerForTheCell() {
        // servingCell sets the cell that the server is asked about.
        LocServer.start(tmp.getRoot().getPath());
        LocServer.servingCell(460, 1, 4124, 3941753);
        start(2);
        // The server's answer arrives asynchronously, so the test polls instead of idling the
        // looper once.
        Wait.until(() -> !got.isEmpty());
        CldLocation loc = got.get(0);
        assertEquals(22.5333, loc.getLatitude(), 1e-9);
        assertEquals(113.9305, loc.getLongitude(), 1e-9);
        // Position, accuracy and every address part come from the answer for that cell. The
        // address is province, city and district joined.
        assertEquals(500, loc.getAccuracy(), 1e-3);
        assertEquals("广东省", loc.getProvince());
        assertEquals("深圳市", loc.getCity());
        assertEquals("0755", loc.getCityCode());
        assertEquals("南山区", loc.getDistrict());
        assertEquals("440305", loc.getAdCode());
        assertEquals("广东省深圳市南山区", loc.getAddress());
    }

    @Test
    public void networkWithGpsGetsTheAddressOfTheGpsFix() {
        LocServer.start(tmp.getRoot().getPath());
        LocServer.servingCell(460, 9, 1, 1);
        start(4);
        shadowOf(Looper.getMainLooper()).idle();
        lm.simulateLocation(Gps.location(39.95, 116.50));
        Wait.until(() -> !got.isEmpty());
        // The first delivery is the bare GPS fix, with no city yet.
        assertEquals(null, got.get(0).getCity());
        Wait.until(() -> {
            // Each poll idles the main looper a second so pending work for the address lookup can
            // run. The second delivery is the same fix with district and city filled in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return got.size() > 1;
        });
        CldLocation loc = got.get(1);
        assertEquals(39.95, loc.getLatitude(), 1e-9);
        assertEquals("朝阳区", loc.getDistrict());
        assertEquals("北京市", loc.getCity());
    }
}
