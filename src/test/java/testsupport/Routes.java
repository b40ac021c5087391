/*
 * Turns latitude/longitude pairs into the engine's integer world points and plans an offline route
 * through them, failing the test unless planRoute returns 0.
 */
package testsupport;

import static org.junit.Assert.assertEquals;

import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.entity.RoutePlanParam;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

/** Plans offline car routes for tests. */
public final class Routes {
    /** Degrees of latitude per km along a meridian. */
    public static final double KM = 0.0089932;

    private Routes() {
    }

    public static HPDefine.HPWPoint point(double lat, double lon) {
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        // x takes the longitude and y the latitude, both in 1/3,600,000 degree rounded to the
        // nearest unit: longitude 114.0250 gives x = 410490000.
        p.x = Math.round(lon * 3600000);
        p.y = Math.round(lat * 3600000);
        return p;
    }

    /** Plans through points {lat, lon}: start, pass points, destination. */
    public static void plan(double[]... points) {
        RoutePlanParam param = new RoutePlanParam();
        for (int i = 0; i < points.length; i++) {
            HPRoutePlanAPI.HPRPPosition pos = new HPRoutePlanAPI.HPRPPosition();
            pos.setPoint(point(points[i][0], points[i][1]));
            pos.uiName = "P" + i;
            // Start is checked first, so a single point only sets start, and two points give start
            // and destination with no pass points.
            if (i == 0) {
                param.start = pos;
            } else if (i == points.length - 1) {
                param.destination = pos;
            } else {
                param.passLst.add(pos);
            }
        }
        param.planNetMode = 0;
        assertEquals(0, CldRoute.planRoute(param, true, null));
    }
}
