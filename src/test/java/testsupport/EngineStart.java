package testsupport;

import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.frame.ICldProgressListener;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the SDK as the app does and waits for the engine's outcome; returns what the listener heard. */
public final class EngineStart {

    private EngineStart() {
    }

    public static List<String> start() {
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
}
