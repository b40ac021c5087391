package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.belbetra.location.CldLocationClient;

import org.robolectric.RuntimeEnvironment;

/** A GPS fix as the phone's location manager reports it. */
public final class Gps {

    private Gps() {
    }

    /** A fix at the point, stamped with the current clocks. */
    public static Location location(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // the location manager spaces a listener's fixes by this clock
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The fix reported by the phone's location manager. */
    public static void fix(double lat, double lng) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK's location proxy is one per process: drops it with this test's app, for the next test's. */
    public static void release() {
        new CldLocationClient(RuntimeEnvironment.getApplication()).destroy();
    }
}
