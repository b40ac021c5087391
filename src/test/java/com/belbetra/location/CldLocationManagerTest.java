/*
 * Runs the CldLocationManager singleton end to end. It takes a network fix from the LocServer
 * answer, then a simulated GPS fix, and checks the typed listener callbacks, the validity flags,
 * the city resolved for each fix and the GPS log file. Context, listener and log settings are
 * given before startLocation and startNlp. After both are stopped, location validity lapses once
 * 31 seconds have passed.
 */
package com.belbetra.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Gps;
import testsupport.LocServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldLocationManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gpsAndNetworkFixesGiveValidityCityAndLogLines() throws Exception {
        LocServer.start(tmp.getRoot().getPath());
        LocServer.servingCell(460, 0, 4388, 81922);
        // The log file is read back at the end, so external storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(tmp.getRoot(), "gps.log");
        List<String> got = new CopyOnWriteArrayList<>();
        CldLocationManager mgr = CldLocationManager.getInstance();
        mgr.setContext(RuntimeEnvironment.getApplication());
        // Each callback records its type and latitude, for example NLP:39.9219, the form the
        // contains checks below match.
        mgr.setLocationListener((type, l) -> got.add(type + ":" + l.getLatitude()));
        mgr.setGpsLogFile(log.getPath());
        mgr.setGpsLogSwith(true);
        // Before anything starts, no location is valid.
        assertFalse(mgr.isLocationValid());

        mgr.startLocation();
        mgr.startNlp();
        // The network answer arrives asynchronously, so the test polls until a city is set.
        Wait.until(() -> mgr.getLocationCity() != null);
        assertEquals("北京市", mgr.getLocationProvince());
        assertEquals("北京市", mgr.getLocationCity());
        assertTrue(got.contains(CldLocationManager.CldLocType.NLP + ":39.9219"));
        assertTrue(mgr.isLocationValid());
        assertFalse(mgr.isGpsValid());
        // A network fix alone leaves the GPS side invalid and without GpsInfo.
        assertNull(mgr.getGpsInfo());

        Location fix = Gps.location(22.60, 114.15);
        fix.setSpeed(12.5f);
        // Speed and time are set so they can be traced into GpsInfo and into the log line.
        fix.setTime(1700000000000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude 22.60 appears as 22.6 because the double is printed in its shortest form.
        assertTrue(got.contains(CldLocationManager.CldLocType.GPS + ":22.6"));
        assertTrue(mgr.isGpsValid());
        assertEquals(12.5f, mgr.getGpsInfo().fSpeed, 0);
        assertEquals(1700000000000L, mgr.getGpsInfo().lTime);
        // Each poll idles the looper so the lookup for the new fix can finish, and the city
        // changes to the one for the GPS fix.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "深圳市".equals(mgr.getLocationCity());
        });

        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log opens with a header line, and every line ends in CRLF. The GPS entry has a
        // bracketed time, four spaces, the [gps] tag, then fields including spd and time.
        assertTrue(text, text.startsWith("location info for com.belbetra.location V3.0\r\n"));
        assertTrue(text, text.matches("(?s).*\\[\\d\\d:\\d\\d:\\d\\d]    \\[gps]lat:22\\.6,lon:114\\.15,.*spd:12\\.5,time:1700000000000\r\n.*"));

        mgr.stopLocation();
        mgr.stopNlp();
        // Idling 31 seconds after both stops ends the validity of the earlier fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(mgr.isLocationValid());
    }
}
