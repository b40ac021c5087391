/*
 * Checks restriction data from two sources: district restriction text downloaded from the stub
 * server, and the limits found along the routes of a truck plan. District text is held for one
 * district at a time. A request for a new district drops the held text until its own answer
 * arrives, and a repeated request for the held district is refused. Route limits are listed for
 * the route number passed in.
 */
package com.belbetra.nv.hy.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbetra.navisdk.hy.routeplan.CldHYRoutePlaner;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.ols.module.pub.CldKCommonAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import testsupport.DataDir;
import testsupport.EngineStart;
import testsupport.Ols;
import testsupport.PlanEvents;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldLimitManagerTest {

    @Test
    public void districtRestrictionTextComesFromTheServer() {
        Server.start();
        Ols.start(DataDir.fresh());
        CldLimitManager limits = CldLimitManager.getInstance();
        // 0 means the request went out; the text is null until the answer arrives.
        assertEquals(0, limits.downLoadDistrictLimit(10100));
        assertNull(limits.getDistrictLimitInfo());
        Wait.until(() -> limits.getDistrictLimitInfo() != null);
        assertEquals(10100, limits.getDistrictLimitInfo().disTrictId);
        assertTrue(limits.getDistrictLimitInfo().disLimitInfo.startsWith("五环路以内"));
        // the same district again is not asked
        assertEquals(-1, limits.downLoadDistrictLimit(10100));

        // another district: the text is dropped until its own answer comes
        assertEquals(0, limits.downLoadDistrictLimit(440300));
        assertNull(limits.getDistrictLimitInfo());
        Wait.until(() -> limits.getDistrictLimitInfo() != null);
        assertEquals(440300, limits.getDistrictLimitInfo().disTrictId);

        // a district the server holds no text for
        List<String> answers = new CopyOnWriteArrayList<>();
        // Asked through the online API directly, so the answer's error code and body are seen as
        // they arrive: code 0 with no text.
        CldKCommonAPI.getInstance().getDistLimitInfo(10108, (errCode, limit) -> answers.add(errCode + " " + limit));
        Wait.until(() -> !answers.isEmpty());
        assertEquals("0 null", answers.get(0));
    }

    @Test
    public void eachRoutesRestrictionsAreListedRightAfterAnother() {
        EngineStart.startWithTrucks();
        try {
            HYRoutePlanParm truck = new HYRoutePlanParm();
            truck.height = 3.5f;
            truck.isIgnoreLimit = true;
            PlanEvents events = new PlanEvents();
            CldHYRoutePlaner.getHYInstance().hyRoutePlan(RuntimeEnvironment.getApplication(),
                    new RoutePlanNode(22.5, 114.0, "甲"), null, new RoutePlanNode(22.6, 114.0, "乙"), 1, truck, events);
            // The planner's first event must be success before any limits are read.
            assertEquals("success", events.await().get(0));
            // the straight route meets the underpass and the time restriction; the bent second one neither
            CldLimitManager limits = CldLimitManager.getInstance();
            limits.dealHpLimitData(2);
            assertEquals(0, limits.getCldLimitInfo().size());
            limits.dealHpLimitData(1);
            assertEquals(2, limits.getCldLimitInfo().size());
        } finally {
            EngineStart.stop();
        }
    }
}
