/*
 * Plans truck routes between two fixed points and checks how height and the ignore-limit flag
 * change the route, the restriction lists, the map markers and the guidance tip. A further test
 * covers the conversion of truck parameters to engine units. Each test starts the engine with
 * truck support. stop() clears narrow-road and checkpoint data, removes their hotspot groups and
 * stops the engine, so no markers carry over. plan() blocks until PlanEvents reports the outcome
 * and returns the events it saw.
 */
package com.belbetra.navisdk.hy.routeplan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.mapapi.util.ReflectResource;
import com.belbetra.navisdk.hy.HyPlugin;
import com.belbetra.navisdk.hy.utils.CldTruckModel;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.check.CldCheckManager;
import com.belbetra.nv.hy.check.CldLimitCheckBean;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.narrowroad.CldNaRoadInfoBean;
import com.belbetra.nv.hy.narrowroad.CldNaRoadManager;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPOSALDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.EngineStart;
import testsupport.PlanEvents;

@RunWith(RobolectricTestRunner.class)
public class CldHYRoutePlanerTest {
    /** 11,119 m due north; the engine stand-in's restricts.txt puts a 3 m underpass 2,224 m on and a time restriction at 8,896 m. */
    static final RoutePlanNode A = new RoutePlanNode(22.5, 114.0, "甲");
    static final RoutePlanNode B = new RoutePlanNode(22.6, 114.0, "乙");

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        EngineStart.startWithTrucks();
    }

    @After
    public void stop() {
        CldNaRoadManager.getInstance().dealHpLimitData();
        CldCheckManager.getInstance().dealCheckData();
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(CldTruckUtil.LIMIT_ROAD);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(CldTruckUtil.LIMIT_CHECK);
        EngineStart.stop();
    }

    /**
     * Each call builds a fresh parameter set with only height and the flag given, so width, weight
     * and the rest keep the defaults shown in truckSettingIsInEngineUnits.
     */
    static List<String> plan(float height, boolean ignoreLimit) throws InterruptedException {
        HYRoutePlanParm truck = new HYRoutePlanParm();
        truck.height = height;
        truck.isIgnoreLimit = ignoreLimit;
        PlanEvents events = new PlanEvents();
        // the restriction list is refreshed at most every 500 ms
        Thread.sleep(500);
        // Plans from A to B with no via point. The 1 passed here shows up afterwards as
        // getRoutePlanType() == 1.
        CldHYRoutePlaner.getHYInstance().hyRoutePlan(RuntimeEnvironment.getApplication(), A, null, B, 1, truck,
                events);
        return events.await();
    }

    @Test
    public void truckRouteGoesRoundWhatTheTruckExceedsUnlessItIgnoresRestrictions() throws Exception {
        // At 3.5 m the truck is taller than the 3 m underpass, so the plan avoids it.
        assertEquals(asList("success"), plan(3.5f, false));
        assertEquals(1, CldRouteUtil.getRoutePlanType());
        assertEquals(RouteType.FREIGHT, CldRoute.routeType);
        // round the underpass (two legs 500 m aside of one link); the time restriction stays
        assertEquals(1, CldTruckUtil.getAvoidLimitNum());
        assertEquals(1, CldTruckUtil.getLimitNum());
        // The detour adds about 436 m to the straight 11119 m, accepted within 10 m.
        assertEquals(11119 + 436, CldRoutePlaner.getInstance().getRouteDistanceAndTime(1)[0], 10);

        // Ignoring restrictions keeps the straight route and lists both restrictions on it, the
        // height one first with type 0.
        plan(3.5f, true);
        assertEquals(0, CldTruckUtil.getAvoidLimitNum());
        assertEquals(11119, CldRoutePlaner.getInstance().getRouteDistanceAndTime(1)[0], 6);
        List<CldLimitInfoBean> limits = CldLimitManager.getInstance().getCldLimitInfo();
        assertEquals(2, limits.size());
        assertEquals(0, limits.get(0).limitType[0]);

        // lower than the underpass: only the time restriction
        plan(2.8f, false);
        assertEquals(0, CldTruckUtil.getAvoidLimitNum());
        assertEquals(1, CldLimitManager.getInstance().getCldLimitInfo().size());
        // The remaining restriction has type 5, the time one, whose text getLimitText(1, 5) gives
        // in the next test.
        assertEquals(5, CldLimitManager.getInstance().getCldLimitInfo().get(0).limitType[0]);
    }

    @Test
    public void restrictionsOnTheRouteAreListedDrawnClickedAndTipped() throws Exception {
        plan(3.5f, true);
        List<CldLimitInfoBean> limits = CldLimitManager.getInstance().getCldLimitInfo();
        CldLimitInfoBean height = limits.get(0);
        CldLimitInfoBean time = limits.get(1);
        // 2224 m and 8896 m are 0.02° and 0.08° of latitude north of A, since 0.1° is 11119 m.
        assertEquals(2224, height.disToStart, 5);
        assertEquals(8896, time.disToStart, 5);
        // With no guidance running, disToCar equals disToStart.
        assertEquals(height.disToStart, height.disToCar);
        assertEquals(CldGuide.getRouteDetailItem(height.reflectRdIndex).uiName, height.roadName);
        assertEquals(1, height.uids.size());
        assertEquals("车辆过大，无法通过", CldTruckUtil.getLimitText(0));
        assertEquals("07:00-22:00,禁止货车通行", CldTruckUtil.getLimitText(1, 5));
        assertEquals(1, CldTruckUtil.getTimeLimitNum());
        assertEquals(1, CldLimitManager.getInstance().getTruckCheckNum());
        assertEquals(74030, CldTruckUtil.getRouteLimitIcon(height, true));
        // the marker sits where the restricted link begins
        assertEquals(114.0 * 3600000, height.mHPWPoint.x, 1);
        assertTrue(height.mHPWPoint.y <= 22.52 * 3600000 && height.mHPWPoint.y > 22.51 * 3600000);

        CldTruckUtil.drawLimitIcons();
        assertTrue(CldHotSpotManager.getInstatnce().isContainsHotspots(CldTruckUtil.LIMIT_PASS));
        List<String> clicked = new ArrayList<>();
        // The listener receives the index from the marker's "limitindex" bundle entry and the
        // matching bean, here the time restriction at index 1.
        CldTruckUtil.setmClickLimitListener((index, bean) -> clicked.add(index + " " + bean.limitDesc[0]));
        Bundle data = new Bundle();
        data.putInt("limitindex", 1);
        // The first marker has no bundle; the second carries index 1, so one click is reported. A
        // list holding only a bundleless marker is not a limit click.
        ArrayList<Overlay> hits = new ArrayList<>(asList(new MapMarker(), new MapMarker().setBundle(data)));
        assertTrue(CldTruckUtil.isClickLimit(hits));
        assertEquals(asList("1 07:00-22:00,禁止货车通行"), clicked);
        assertFalse(CldTruckUtil.isClickLimit(new ArrayList<>(asList(new MapMarker()))));

        // guidance 1 km on: the underpass is 1.2 km ahead
        HPGuidanceAPI.HPGDInfo gdInfo = new HPGuidanceAPI.HPGDInfo();
        gdInfo.lTotalDistance = 11119;
        // Total minus remaining puts the car 1000 m from the start. The underpass at 2224 m is
        // then 1224 m ahead, shown as "1.2km".
        gdInfo.lRemDistance = 10119;
        LinearLayout tip = new LinearLayout(ctx);
        ImageView icon = new ImageView(ctx);
        TextView text = new TextView(ctx);
        new HyPlugin().updateLimitData(gdInfo, new ReflectResource(ctx), tip, icon, text);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("1.2km", text.getText().toString());
        assertNotNull(icon.getDrawable());
        // past both: no tip
        gdInfo.lRemDistance = 1000;
        new HyPlugin().updateLimitData(gdInfo, new ReflectResource(ctx), tip, icon, text);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void narrowRoadAndCheckpointMarkersGoWhenTheNextRouteHasNone() {
        CldHotSpotManager spots = CldHotSpotManager.getInstatnce();
        // A default bean in the list is enough to draw a narrow-road marker. After dealHpLimitData
        // the redraw leaves no group, and the checkpoint case below follows the same steps.
        CldNaRoadManager.getInstance().getCldNaRoadInfo().add(new CldNaRoadInfoBean());
        CldTruckUtil.drawNarrowRoadIcons();
        assertTrue(spots.isContainsHotspots(CldTruckUtil.LIMIT_ROAD));
        CldNaRoadManager.getInstance().dealHpLimitData();
        CldTruckUtil.drawNarrowRoadIcons();
        assertFalse(spots.isContainsHotspots(CldTruckUtil.LIMIT_ROAD));

        CldCheckManager.getInstance().getCldCheckInfo().add(new CldLimitCheckBean());
        CldTruckUtil.drawCheckIcons();
        assertTrue(spots.isContainsHotspots(CldTruckUtil.LIMIT_CHECK));
        CldCheckManager.getInstance().dealCheckData();
        CldTruckUtil.drawCheckIcons();
        assertFalse(spots.isContainsHotspots(CldTruckUtil.LIMIT_CHECK));
    }

    @Test
    public void truckSettingIsInEngineUnits() {
        HYRoutePlanParm parm = new HYRoutePlanParm();
        parm.width = 2.45f;
        parm.height = 3.2f;
        parm.weight = 18;
        parm.axleCount = 3;
        parm.truckType = 3;
        HPOSALDefine.HPTruckSetting s = CldTruckUtil.newTrucksetting(parm);
        // Width and height are in tenths of a metre, rounded: 2.45 m gives 25 and 3.2 m gives 32.
        assertEquals(25, s.iWidth);
        assertEquals(32, s.iHeight);
        assertEquals(108, s.iWeight);
        assertEquals(60, s.iAxleLoad);
        assertEquals(0x4000000, s.ulVehicleType);
        assertEquals(8, s.uiLicenseNumberType);
        // defaults 1.9 m, 2.4 m, 1.8 t; an ignoring truck
        HYRoutePlanParm empty = new HYRoutePlanParm();
        empty.isIgnoreLimit = true;
        s = CldTruckUtil.newTrucksetting(empty);
        assertEquals(asList(19, 24, 18, 9, 4), asList((int) s.iWidth, (int) s.iHeight, (int) s.iWeight,
                (int) s.iAxleLoad, s.uiLicenseNumberType));
        assertEquals(asList(2, 0, 3, 3), asList(CldTruckModel.TruckHtIndex.getTruckHtIndex(2.4),
                CldTruckModel.TruckHtIndex.getTruckHtIndex(10), CldTruckModel.TruckWdIndex.getTruckWdIndex(2.5),
                CldTruckModel.TruckWtIndex.getTruckWtIndex(9)));
    }
}
