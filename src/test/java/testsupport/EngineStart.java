package testsupport;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.frame.ICldProgressListener;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the SDK as the app does, on this test's data dir, and waits for the engine's outcome; returns what the
 * listener heard.
 */
public final class EngineStart {

    private EngineStart() {
    }

    public static List<String> start() {
        DataDir.fresh();
        final List<String> events = new CopyOnWriteArrayList<>();
        CldNvBaseManager.getInstance().init(RuntimeEnvironment.getApplication(), new ICldProgressListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void updateProgress(int curStep, int totalStep) {
                events.add(curStep + "/" + totalStep);
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                events.add("failure " + errCode + " " + errMsg);
            }
        });
        Wait.until(() -> events.contains("success") || events.stream().anyMatch(e -> e.startsWith("failure")));
        return events;
    }

    /** Starts the SDK as WelcomeActivity does: truck functions on (bit 2 of enginInitType). */
    public static List<String> startWithTrucks() {
        CldEngine.getInstance().enginInitType |= 2;
        return start();
    }

    /** Stops the engine; the next start is without truck functions or truck parameters again, whoever set them. */
    public static void stop() {
        CldEngine.getInstance().unInit();
        CldEngine.getInstance().enginInitType &= ~2;
        CldTruckUtil.setHYRoutePlanParm(null);
    }
}
