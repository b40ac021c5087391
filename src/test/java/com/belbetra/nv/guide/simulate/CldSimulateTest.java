/*
 * Runs the process-wide route emulator over a planned 600 m route and checks speed levels, status
 * changes, pausing and looping. A listener fires on each emulator step: it asks the simulation
 * guider for the remaining distance, records it and posts the next engine refresh, so the recorded
 * list holds one entry per step. Because the emulator is a single shared instance, its state
 * persists across tests, which is why teardown stops it and turns looping off.
 */
package com.belbetra.nv.guide.simulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldSimulatelGuider;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.EngineStart;
import testsupport.GuideEvents;
import testsupport.Routes;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldSimulateTest {

    @After
    public void stop() {
        // the emulator is the process's one: no drive or loop left for later tests
        CldSimulate.getInstance().stop();
        CldSimulate.getInstance().setLoop(false);
        CldGuidePoster.getInstance().registerGuideObserver(null);
        CldEngine.getInstance().unInit();
    }

    @Test
    public void emulatorDrivesThePlannedRouteAtTheChosenSpeed() throws InterruptedException {
        EngineStart.start();
        double[] dest = { 22.5 + 0.6 * Routes.KM, 114.0 };
        Routes.plan(new double[] { 22.5, 114.0 }, dest);
        CldSimulate sim = CldSimulate.getInstance();
        assertEquals(0, sim.prepare());
        assertEquals(SimulateSpeedLevel.NORMAL, sim.getSpeedLevel());
        sim.setSpeedLevel(SimulateSpeedLevel.SLOWEST);
        assertEquals(SimulateSpeedLevel.SLOWEST, sim.getSpeedLevel());
        sim.setSpeedLevel(SimulateSpeedLevel.FASTEST);
        assertEquals(SimulateSpeedLevel.FASTEST, sim.getSpeedLevel());
        GuideEvents guide = new GuideEvents();
        // Written from the emulator's step callback while the test thread reads it, so a
        // copy-on-write list lets both sides use it at once.
        List<Integer> remaining = new CopyOnWriteArrayList<>();
        CldSimulatelGuider guider = new CldSimulatelGuider();
        sim.setSimulateListener(() -> {
            remaining.add(guider.requestNewGuideInfomation().lRemDistance);
            // Each step also hands the refresh back to the engine.
            sim.postEnginRefreshSimulateGuide();
        });

        sim.start();
        assertEquals(SimulateStatus.WORKING, sim.getSimulateStatus());
        assertTrue(CldGuide.isInNaviEmuStatus());
        Wait.until(() -> !remaining.isEmpty());
        sim.pause();
        assertEquals(SimulateStatus.PAUSE, sim.getSimulateStatus());
        // a step taken just before the pause is still on its way to the main looper
        Wait.until(() -> true);
        // Taken after the queued step has run; the sleep and second wait then show that no further
        // step arrives while paused.
        int steps = remaining.size();
        Thread.sleep(700);
        Wait.until(() -> true);
        assertEquals(steps, remaining.size());
        sim.resume();
        Wait.until(() -> guide.events.contains("arrived"));

        // FASTEST moves 50 x 25 / 10 = 125 m a step, to the destination and no further
        int total = guider.requestNewGuideInfomation().lTotalDistance;
        assertEquals(600, total, 2);
        // The first step already leaves 600 − 125 = 475 m.
        assertEquals(total - 125, (int) remaining.get(0));
        assertEquals(0, (int) remaining.get(remaining.size() - 1));
        // Ceiling division: with 600 m the steps leave 475, 350, 225, 100 and then 0, and (600 +
        // 124) / 125 = 5.
        assertEquals((total + 124) / 125, remaining.size());
        HPDefine.HPWPoint car = CldRoute.getCurNaviPos().getPoint();
        // The car ends exactly on the destination point, not past it.
        assertEquals(Routes.point(dest[0], dest[1]).y, car.y);
        sim.stop();
        assertEquals(SimulateStatus.NONE, sim.getSimulateStatus());
        assertFalse(CldGuide.isInNaviEmuStatus());

        // looping starts over at the start after the destination
        sim.setLoop(true);
        assertTrue(sim.isLoop());
        remaining.clear();
        sim.start();
        // Waits until a 0 (arrival) is followed by at least one more step, whose value must be the
        // full route length again.
        Wait.until(() -> remaining.indexOf(0) >= 0 && remaining.indexOf(0) < remaining.size() - 1);
        assertEquals(total, (int) remaining.get(remaining.indexOf(0) + 1));
        sim.stop();
    }
}
