/*
 * Keeps navigation guide callbacks as short text entries in the order they arrive, so a test can
 * compare the list with expected strings. An instance hears events from the moment it is built,
 * because the constructor registers it with the CldGuidePoster singleton.
 */
package testsupport;

import android.os.Bundle;

import com.belbetra.nv.guide.CldHudInfo;
import com.belbetra.nv.guide.poster.CldGuidePoster;
import com.belbetra.nv.guide.poster.ICldGuideObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registers itself with CldGuidePoster and keeps the guide events it hears as text. */
public class GuideEvents implements ICldGuideObserver {
    /**
     * Copy-on-write lets a test read or iterate the list while callbacks are still being added,
     * without a ConcurrentModificationException.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public GuideEvents() {
        CldGuidePoster.getInstance().registerGuideObserver(this);
    }

    public void onStart() {
        events.add("start");
    }

    /**
     * String concatenation turns a null obj into "pass null".
     */
    public void onArrivePass(Object obj) {
        events.add("pass " + obj);
    }

    public void onYaWingPlanStart() {
        events.add("yaw start");
    }

    public void onYaWingPlanFail(int reason) {
        events.add("yaw fail " + reason);
    }

    /**
     * Only the fact that yaw planning succeeded is kept; the bundle's contents are not recorded.
     */
    public void onYaWingPlanSuccess(Bundle b) {
        events.add("yaw ok");
    }

    public void onCancle() {
        events.add("cancel");
    }

    public void onInterrupt() {
        events.add("interrupt");
    }

    public void onArriveDestNear() {
        events.add("near");
    }

    /**
     * The object is dropped, unlike onArrivePass, which records it.
     */
    public void onArriveDest(Object obj) {
        events.add("arrived");
    }

    public void onOverSpeed(int speed) {
        events.add("over speed " + speed);
    }

    public void onCityChange(String startCityName, String cityName) {
        events.add("city " + startCityName + ">" + cityName);
    }

    public void onHudUpdate(CldHudInfo hudInfo) {
        events.add("hud");
    }

    public void onRouteTmcReNew() {
        events.add("tmc");
    }

    public void onGuideVoicePlay(String text, int priority) {
        events.add("voice " + text + " " + priority);
    }
}
