/*
 * Checks that CldGeoCoder answers a reverse geocode from the offline map with no network. The
 * reverse helper clears the shared rgeo field, starts the request, and polls until the listener
 * has stored a result, then returns its first POI. The test also reads rgeo directly for the
 * address.
 */
package com.belbetra.mapapi.search.geocode;

import static org.junit.Assert.assertEquals;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.nv.frame.CldEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.OfflineMap;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldGeoCoderOfflineTest {

    /**
     * Set by the listener and read by the test thread through Wait.until.
     */
    private CldReverseGeoCodeResult rgeo;

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    private CldPoiInfo reverse(CldGeoCoder coder, double lon, double lat) throws Exception {
        CldReverseGeoCodeOption option = new CldReverseGeoCodeOption();
        option.location = new LatLng().latitude(lat).longitude(lon);
        // Cleared first so the wait sees this call's result, not the previous one.
        rgeo = null;
        coder.reverseGeoCode(option);
        Wait.until(() -> rgeo != null);
        return (CldPoiInfo) rgeo.getPoiInfos().get(0);
    }

    @Test
    public void reverseGeocodeWithoutNetworkIsAnsweredFromTheOfflineMap() throws Exception {
        // The offline map is started before the coder is created and used.
        OfflineMap.start();
        CldGeoCoder coder = CldGeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new CldOnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(CldGeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
                rgeo = result;
            }
        });
        CldPoiInfo poi = reverse(coder, 114.0598, 22.5316);
        assertEquals("福华三路", poi.name);
        assertEquals("在深圳会展中心附近", rgeo.address);
        // The POI's pcd carries the district code of the point.
        assertEquals(440304, poi.pcd.adcode);
        // 300 m off: the road is still near, no POI is; the district instead
        poi = reverse(coder, 114.0598, 22.5343);
        assertEquals("福华三路", poi.name);
        assertEquals("广东省深圳市福田区", rgeo.address);
    }
}
