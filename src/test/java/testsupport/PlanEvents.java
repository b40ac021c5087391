package testsupport;

import com.belbetra.navisdk.routeplan.CldRoutePlaner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records CldRoutePlaner's plan callbacks: "success", "canceled" or "code text". */
public class PlanEvents implements CldRoutePlaner.RoutePlanListener {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void onRoutePlanSuccessed() {
        events.add("success");
    }

    @Override
    public void onRoutePlanCanceled() {
        events.add("canceled");
    }

    @Override
    public void onRoutePlanFaied(int errorId, String info) {
        events.add(errorId + " " + info);
    }

    /** Waits for the outcome; returns what was heard. */
    public List<String> await() {
        Wait.until(() -> !events.isEmpty());
        return events;
    }
}
