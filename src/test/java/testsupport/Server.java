package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belbetra.ols.env.config.CldBllKConfig;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Starts the server stand-in and points the SDK's domain table at it. */
public final class Server {

    private Server() {
    }

    public static String start() {
        String base = StubServer.start();
        System.setProperty(CldBllKConfig.PROP_SERVER, base);
        return base;
    }

    /** The phone loses its network: no server is reachable. */
    public static void networkOff() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
