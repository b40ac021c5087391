package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belbetra.ols.env.config.CldBllKConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Starts the server stand-in and points the SDK's domain table at it. */
public final class Server {

    private Server() {
    }

    public static String start() {
        String base = StubServer.start();
        System.setProperty(CldBllKConfig.PROP_SERVER, base);
        // the SDK fills its domain table when its online layer starts, and it starts it once a process
        CldBllKConfig.getInstance().initDefConfig();
        return base;
    }

    /** The phone loses its network: no server is reachable. */
    public static void networkOff() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The address of a server that is down: a port of this machine nobody listens on. */
    public static String down() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return url(socket.getLocalPort());
        }
    }

    /** A server that answers every request with a web page, not a reply the SDK can read; stop it after use. */
    public static HttpServer busy() throws IOException {
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", ex -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        bad.start();
        return bad;
    }

    /** A server that answers every request with this JSON text; stop it after use. */
    public static HttpServer answering(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] reply = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return url(server.getAddress().getPort());
    }

    private static String url(int port) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }
}
