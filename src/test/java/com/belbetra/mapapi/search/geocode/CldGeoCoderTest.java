/*
 * Exercises the geocoding API against a local search server that is started before each test. The
 * coder's listener parks each delivered answer in geo or rgeo, and tests poll those fields with
 * Wait.until before they assert. Forward lookup, reverse lookup and argument checks go through the
 * coder. The answer-ordering and district tests instead use anonymous AbsGeoCoder subclasses that
 * collect their own results. Server.start runs before Ols.start, which gets a fresh temporary
 * folder for each test.
 */
package com.belbetra.mapapi.search.geocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.app.api.CldGeoCodeOption;
import com.belbetra.mapapi.search.app.api.CldOnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.app.model.CldGeoCodeResult;
import com.belbetra.mapapi.search.app.model.CldReverseGeoCodeResult;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldGeoCoderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test object for each test, so each test gets its own coder and result
     * fields that start out null.
     */
    private final CldGeoCoder coder = CldGeoCoder.newInstance();
    private CldGeoCodeResult geo;
    private CldReverseGeoCodeResult rgeo;

    @Before
    public void start() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
        // The listener only stores the result. Tests detect its arrival by the field becoming
        // non-null, so a test must not read geo or rgeo before its Wait.until.
        coder.setOnGetGeoCodeResultListener(new CldOnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(CldGeoCodeResult result) {
                geo = result;
            }

            @Override
            public void onGetReverseGeoCodeResult(CldReverseGeoCodeResult result) {
                rgeo = result;
            }
        });
    }

    @Test
    public void reverseGeocodeGivesAddressRoadAreaAndNearbyPois() throws Exception {
        CldReverseGeoCodeOption option = new CldReverseGeoCodeOption();
        option.location = new LatLng().latitude(22.5316).longitude(114.0598);
        coder.reverseGeoCode(option);
        Wait.until(() -> rgeo != null);

        assertEquals("广东省深圳市福田区福华三路111号", rgeo.address);
        assertEquals("福华三路", rgeo.addressDetail.street);
        assertEquals("111号", rgeo.addressDetail.streetNumber);
        assertEquals(440304, rgeo.addressDetail.adCode);
        assertEquals("会展中心", rgeo.businessCircle);
        // Zero tolerance: the answer's location must equal the requested latitude exactly.
        assertEquals(22.5316, rgeo.location.latitude, 0);
        assertEquals("在深圳会展中心附近", rgeo.getPoiInfos().get(0).address);
        assertEquals("深圳福田香格里拉大酒店", rgeo.getPoiInfos().get(1).name);
    }

    @Test
    public void eachReverseGeocodeAnswerKeepsItsOwnPoint() throws Exception {
        // Results are kept in arrival order, which need not match request order, so the loop below
        // tells them apart by address rather than by index.
        List<ReverseGeoCodeResult> found = new ArrayList<>();
        AbsGeoCoder twice = new AbsGeoCoder() {
            @Override
            protected void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result) {
                found.add((ReverseGeoCodeResult) result);
            }

            @Override
            protected void onGetGeoCodeResult(AbsGeoCodeResult result) {
            }

            @Override
            protected void onGetDistrictResult(int errCode, DistrictResult result) {
            }
        };
        ReverseGeoCodeOption expo = new ReverseGeoCodeOption();
        expo.location = new LatLng().latitude(22.5316).longitude(114.0598);
        ReverseGeoCodeOption station = new ReverseGeoCodeOption();
        station.location = new LatLng().latitude(22.5320).longitude(114.1170);
        // both are asked before either answer arrives
        twice.reverseGeoCode(expo);
        twice.reverseGeoCode(station);
        // Waiting for exactly two answers before the third request means each of the first pair is
        // compared with its own point below.
        Wait.until(() -> found.size() == 2);
        // a later request and destroy leave the delivered results as they are
        twice.reverseGeoCode(expo);
        twice.destroy();

        for (ReverseGeoCodeResult result : found) {
            // Only the expo point lies on 福华三路, so the address decides which requested point each
            // result must carry: 114.0598/22.5316 or 114.1170/22.5320.
            boolean atExpo = result.address.contains("福华三路");
            assertEquals(atExpo ? 114.0598 : 114.1170, result.location.longitude, 0);
            assertEquals(atExpo ? 22.5316 : 22.5320, result.location.latitude, 0);
        }
    }

    @Test
    public void geocodeGivesTheLocationsOfAnAddress() throws Exception {
        CldGeoCodeOption option = new CldGeoCodeOption();
        option.address = "深圳市福田区深圳会展中心";
        option.city = "深圳";
        coder.geocode(option);
        Wait.until(() -> geo != null);

        assertEquals(0, geo.errorCode);
        assertEquals(1, geo.geoInfos.size());
        // Coordinates come back as degrees times 3600000: 114.0598 × 3600000 = 410615280, and a
        // difference of up to 4 such units is accepted.
        assertEquals(Math.round(114.0598 * 3600000), geo.geoInfos.get(0).location.longitude, 4);
        assertEquals(Math.round(22.5316 * 3600000), geo.geoInfos.get(0).location.latitude, 4);
        assertEquals("福田区", geo.geoInfos.get(0).pcd.district);
    }

    @Test
    public void emptyAddressAndZeroCoordinateAreRejected() {
        // Both checks throw straight from the call, so no Wait is needed. A default option has no
        // address, and a location with latitude only leaves longitude at its default.
        assertThrows(IllegalSearchArgumentException.class, () -> coder.geocode(new CldGeoCodeOption()));
        CldReverseGeoCodeOption option = new CldReverseGeoCodeOption();
        option.location = new LatLng().latitude(22.5316);
        assertThrows(IllegalSearchArgumentException.class, () -> coder.reverseGeoCode(option));
    }

    @Test
    public void districtLookupGivesCentrePcdAndBoundaries() throws Exception {
        // A one-element array lets the anonymous subclass store the result while the local
        // variable stays effectively final.
        DistrictResult[] found = new DistrictResult[1];
        AbsGeoCoder districts = new AbsGeoCoder() {
            @Override
            protected void onGetReverseGeoCodeResult(AbsReverseGeoCodeResult result) {
            }

            @Override
            protected void onGetGeoCodeResult(AbsGeoCodeResult result) {
            }

            @Override
            protected void onGetDistrictResult(int errCode, DistrictResult result) {
                assertEquals(0, errCode);
                found[0] = result;
            }
        };
        DistrictOption option = new DistrictOption();
        option.city = "深圳市";
        districts.district(option);
        Wait.until(() -> found[0] != null);

        // the box of the city's districts: 113.85..114.22 E, 22.45..22.62 N
        assertEquals(114.035 * 3600000, found[0].center.longitude, 4);
        assertEquals(22.535 * 3600000, found[0].center.latitude, 4);
        assertEquals("广东省", found[0].addressComponent.province);
        assertEquals("深圳市", found[0].addressComponent.city);
        assertEquals(3, found[0].shapes.size());
        assertEquals(4, found[0].shapes.get(0).points.size());
    }
}
