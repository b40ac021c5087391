package testsupport;

import com.belbetra.ols.env.config.CldBllKConfig;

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
}
