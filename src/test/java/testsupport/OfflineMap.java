package testsupport;

import com.belbetra.ols.module.search.CldKSearchAPI;

import hmi.packages.HPDefine;

import java.io.IOException;

/** The SDK started with Shenzhen's offline map and a freight-station file in its data dir; then the network is off. */
public final class OfflineMap {

    private OfflineMap() {
    }

    public static void start() throws IOException {
        DataDir.fresh();
        DataDir.write("nvdd_p-1m_NVM2506.ndz", "base");
        DataDir.write("nvdd_p440300m_NVM2506.ndz", "shenzhen");
        DataDir.write("freight.cld", "F001|福田配货站|配货站|440304|车公庙|泰然九路1号|114.0250,22.5350\n"
                + "F002|十八里店配货站|配货站|10105|十八里店|十八里店南桥20号|116.4960,39.8390\n");
        EngineStart.start();
        CldKSearchAPI.setUnUseCach(true);
        Server.networkOff();
    }

    /** A point in world units (1/3,600,000 degree). */
    public static HPDefine.HPWPoint at(double lon, double lat) {
        return Routes.point(lat, lon);
    }
}
