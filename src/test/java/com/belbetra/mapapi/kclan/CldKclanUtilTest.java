/*
 * Exercises CldKclanUtil against a started engine with a signed-in account, covering the K-family
 * member layer, road-event clicks, event texts and icons, and CldKParkUtil's park layer. Server
 * answers arrive asynchronously, so the tests poll with Wait.until and read the member layer as
 * the CldKUser group of CldHotSpotManager. What a click adds is read by slicing CldSpotManager's
 * hot spot list past the size taken before the click. Several results depend on the map scale, so
 * tests set a scale index with fitScaleIndex and then call showOrHideKClan or showOrHidePark to
 * apply it.
 */
package com.belbetra.mapapi.kclan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.mapapi.hotspots.CldSpot;
import com.belbetra.mapapi.hotspots.CldSpotManager;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.CldKUMarker;
import com.belbetra.nv.map.overlay.impl.CldParkMarker;
import com.belbetra.nv.online.CldOlsInitListener;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;
import com.google.gson.Gson;

import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.DeviceService;
import testsupport.EngineStart;
import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldKclanUtilTest {
    /**
     * World coordinates of the map centre set in setUp; the member and event positions asserted
     * below lie near this point.
     */
    private static final long X = 419031000L;
    private static final long Y = 143671320L;
    private HPMapView mapView;

    /** SDK started, driver01 signed in, the map at Tiananmen at scale index 6 (10 m a pixel). */
    @Before
    public void setUp() {
        // The server is started ahead of the engine and ahead of the config update that reads
        // server addresses.
        Server.start();
        EngineStart.start();
        // the loaded config gives the kclan servers' addresses
        new CldOlsInitListener().onUpdateConfig();
        // the start registers the device: sign in once it holds the server's key
        Wait.until(() -> CldDalDevice.getInstance().getOpenDomainKAKey().equals(DeviceService.kaKey(CldKDeviceAPI.getDuid())));
        Ols.signIn();
        mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
        mapView.setCursorMode(0);
        moveTo(X, Y);
        // getScaleValue turns an index into a scale that fitScaleIndex applies; index 6 is the
        // baseline the zoom checks return to.
        mapView.fitScaleIndex(mapView.getScaleValue(6));
    }

    @After
    public void tearDown() {
        // The kclan module is torn down before the engine it was started on.
        CldKclanUtil.uninit();
        CldEngine.getInstance().unInit();
    }

    private void moveTo(long x, long y) {
        HPDefine.HPWPoint p = new HPDefine.HPWPoint();
        p.x = x;
        p.y = y;
        mapView.setCenter(0, p);
    }

    private static List<Overlay> layer() {
        // The group is null whenever the layer is absent, and the zoom and switch checks assert on
        // that null.
        return CldHotSpotManager.getInstatnce().getHotSpotGroup("CldKUser");
    }

    /** x of each K-family member on the map layer. */
    private static List<Long> fellowsShown() {
        List<Long> xs = new ArrayList<>();
        // An empty list stands in for a null layer, so the result is then empty; each overlay is
        // cast to CldKUMarker, whose data is a CldKFellow.
        for (Overlay o : layer() == null ? new ArrayList<Overlay>() : layer()) {
            xs.add(((CldKFellow) ((CldKUMarker) o).getKuData()).getX());
        }
        return xs;
    }

    private static List<CldSpot> newSpots(int before) {
        List<CldSpot> all = CldSpotManager.getHotSpots();
        // Spots are appended, so the sublist from the earlier size holds only what the latest
        // calls added.
        return all.subList(before, all.size());
    }

    @Test
    public void kFamilyAndRoadEventsOnTheMap() {
        // Both switches are turned on before initKclan, and the assert confirms they read back as
        // open.
        CldKclanUtil.setKFellowSwitch(true);
        CldKclanUtil.setRcEventSwitch(true);
        assertTrue(CldKclanUtil.isKFellowOpen() && CldKclanUtil.isRcEventOpen());
        CldKclanUtil.initKclan();
        // the account's members in view; one far away and another account's are not shown
        Wait.until(() -> fellowsShown().equals(Arrays.asList(419044680L, 419011920L)));

        // Size before the click, used to find the spots the click adds.
        int before = CldSpotManager.getHotSpots().size();
        // A copy of the whole layer acts as the clicked overlays, as if every shown member was
        // tapped at once.
        ArrayList<Overlay> clicked = new ArrayList<>(layer());
        assertTrue(CldKclanUtil.isClickKFellow(clicked));
        CldKclanUtil.notifyClickKFellow(clicked);
        List<CldSpot> spots = newSpots(before);
        // One spot per clicked member, in layer order.
        assertEquals(2, spots.size());
        assertEquals(CldSpot.HotSpotType.KFELLOW, spots.get(0).getType());
        CldKFellow moving = (CldKFellow) spots.get(0).getData();
        // One member gets different ids for its list icon and its map icon, and the two members
        // get different map icons.
        assertEquals(56101, CldKclanUtil.getKFellowIcon(moving));
        assertEquals(56901, CldKclanUtil.getMapKFellowIcon(moving));
        assertEquals(56700, CldKclanUtil.getMapKFellowIcon((CldKFellow) spots.get(1).getData()));

        // a click on the road works east of Tiananmen, once the events (a request of their own) are in
        HPDefine.HPPoint road = CldCoordUtil.world2Screen(419071000L, 143671320L);
        before = CldSpotManager.getHotSpots().size();
        // notifyClickRC gives 1 on a hit and 0 on a miss; it is polled until the separately
        // requested events have arrived.
        Wait.until(() -> CldKclanUtil.notifyClickRC(road.x, road.y) == 1);
        CldSpot spot = newSpots(before).get(0);
        assertEquals(CldSpot.HotSpotType.LINERC, spot.getType());
        CldEventInfo event = (CldEventInfo) spot.getData();
        assertEquals("道路施工", CldKclanUtil.getRcDescribe(event));
        assertEquals("东单 - 建国门,长约1.2公里", CldKclanUtil.getRouteRcEventDesc(event));
        assertNotNull(CldKclanUtil.getRcEventIcon(event, 6, false));
        // a user's report south-west of it, nothing where no event is
        HPDefine.HPPoint p = CldCoordUtil.world2Screen(418989600L, 143640000L);
        // No wait here because the events are already loaded; before was not reset, so this report
        // is the second new spot, at index 1.
        assertEquals(1, CldKclanUtil.notifyClickRC(p.x, p.y));
        assertEquals(CldSpot.HotSpotType.REPORT, newSpots(before).get(1).getType());
        // 100 pixels east of the report nothing is hit.
        assertEquals(0, CldKclanUtil.notifyClickRC(p.x + 100, p.y));

        // zoomed out past index 7 clicks are ignored, past 10 the layer goes
        mapView.fitScaleIndex(mapView.getScaleValue(9));
        CldKclanUtil.showOrHideKClan();
        assertEquals(0, CldKclanUtil.notifyClickRC(p.x, p.y));
        // At index 11 the whole group is removed; back at index 6 both members are shown again.
        mapView.fitScaleIndex(mapView.getScaleValue(11));
        CldKclanUtil.showOrHideKClan();
        assertNull(layer());
        mapView.fitScaleIndex(mapView.getScaleValue(6));
        CldKclanUtil.showOrHideKClan();
        assertEquals(2, layer().size());

        // Switching off removes the layer at once, without a call to showOrHideKClan.
        CldKclanUtil.setKFellowSwitch(false);
        assertNull(layer());
        assertFalse(CldKclanUtil.isKFellowOpen());
    }

    @Test
    public void layerFollowsTheMapAndTheAccount() {
        // The centre is moved to the Tianjin point before init, so the loaded members and events
        // are those around it.
        moveTo(421920000L, 140868000L);
        CldKclanUtil.setKFellowSwitch(true);
        CldKclanUtil.setRcEventSwitch(true);
        CldKclanUtil.initKclan();
        // at Tianjin: the member and the event there
        Wait.until(() -> fellowsShown().equals(Arrays.asList(421920000L)));
        HPDefine.HPPoint p = CldCoordUtil.world2Screen(421920000L, 140868000L);
        Wait.until(() -> CldKclanUtil.notifyClickRC(p.x, p.y) == 1);

        // signed out, the refresh 3 s after the request gives no members
        CldKAccountAPI.getInstance().uninit();
        // Robolectric runs delayed main-looper tasks only when its clock advances, so idleFor
        // moves the clock past the refresh delay.
        CldKclanUtil.tryToUpdateKUser();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> fellowsShown().isEmpty());
    }

    @Test
    public void eventTextsAndFellowIcons() {
        CldEventInfo e = new CldEventInfo();
        // Reason and Property choose the text; Type 10000 with reason 2 gives another text, and
        // type 0 with reason 10 gives the catch-all 其他.
        e.Reason = 16;
        e.Property = 5;
        assertEquals("严重拥堵", CldKclanUtil.getRcDescribe(e));
        assertNotNull(CldKclanUtil.getRcEventIcon(e, 6, true));
        e.Type = 10000;
        e.Reason = 2;
        e.Property = 0;
        assertEquals("车多缓行", CldKclanUtil.getRcDescribe(e));
        e.Type = 0;
        e.Reason = 10;
        assertEquals("其他", CldKclanUtil.getRcDescribe(e));

        // a user's report tells its age by the server's time
        e.Source = 0;
        // Ages are counted in seconds against the server clock: 600 s gives 10 minutes, 5400 s
        // gives 1 hour 30 minutes, and 4 * 3600 s gives whole hours with no minutes part.
        e.StartTime = CldKDeviceAPI.getSvrTime() - 600;
        assertEquals("10分钟前", CldKclanUtil.getRouteRcEventDesc(e));
        e.StartTime = CldKDeviceAPI.getSvrTime() - 5400;
        assertEquals("1小时30分钟前", CldKclanUtil.getRouteRcEventDesc(e));
        e.StartTime = CldKDeviceAPI.getSvrTime() - 4 * 3600;
        assertEquals("4小时前", CldKclanUtil.getRouteRcEventDesc(e));
        // Source 1 switches to the end place plus the length; with no end place only the length is
        // shown.
        e.Source = 1;
        e.eventDesc.EndDesc = "建国门";
        e.eventDesc.Distance = 800;
        assertEquals("建国门,长约800米", CldKclanUtil.getRouteRcEventDesc(e));
        e.eventDesc.EndDesc = null;
        assertEquals("长约800米", CldKclanUtil.getRouteRcEventDesc(e));

        // no speed level: 8 m/s is 28.8 km/h, ambling; heading 200 is south
        CldKFellow fellow = new Gson().fromJson("{\"speed\":8,\"direction\":200}", CldKFellow.class);
        assertEquals(CldKclanUtil.EKuSpeedLevel.AMBLE, CldKclanUtil.getKFellowSpeedLevel(fellow));
        // At index 6 the map icon is the base id plus 910 and the scale is 1; at index 9 a
        // different id is returned and the scale drops to 0.6.
        assertEquals(56102 + 910, CldKclanUtil.getMapKFellowIcon(fellow));
        assertEquals(1f, CldKclanUtil.getKFellowScale(), 0);
        mapView.fitScaleIndex(mapView.getScaleValue(9));
        assertEquals(56012, CldKclanUtil.getMapKFellowIcon(fellow));
        assertEquals(0.6f, CldKclanUtil.getKFellowScale(), 0);
    }

    @Test
    public void parkLayerSwitchAndRemoval() {
        CldHotSpotManager spots = CldHotSpotManager.getInstatnce();
        // The park switch is checked on its own, without initKclan.
        CldKParkUtil.setKParkSwitch(true);
        assertTrue(CldKParkUtil.isParkOpen());
        // nothing puts car parks on the map
        assertNull(spots.getHotSpotGroup("CldKPark"));
        assertNotNull(CldKParkUtil.getParkIcon());

        // A bare CldParkMarker counts as a clickable kclan overlay and produces an SZPARK spot.
        ArrayList<Overlay> parks = new ArrayList<>(Arrays.asList(new CldParkMarker()));
        assertTrue(CldKclanUtil.isClickKFellow(parks));
        int before = CldSpotManager.getHotSpots().size();
        CldKclanUtil.notifyClickKFellow(parks);
        assertEquals(CldSpot.HotSpotType.SZPARK, newSpots(before).get(0).getType());

        // The group is added by hand because no code puts parks on the map.
        spots.addHotSpotGroup("CldKPark", 10, parks);
        CldKParkUtil.showOrHidePark();
        // Only at index 11 does showOrHidePark remove the group.
        mapView.fitScaleIndex(mapView.getScaleValue(11));
        CldKParkUtil.showOrHidePark();
        assertNull(spots.getHotSpotGroup("CldKPark"));
        // Added again so the test can see that switching off removes it.
        spots.addHotSpotGroup("CldKPark", 10, parks);
        CldKParkUtil.setKParkSwitch(false);
        assertFalse(CldKParkUtil.isParkOpen());
        assertNull(spots.getHotSpotGroup("CldKPark"));
    }
}
