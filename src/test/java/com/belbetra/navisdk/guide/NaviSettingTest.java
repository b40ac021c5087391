/*
 * Opens the navigation settings dialog in a Robolectric activity, clicks its controls by resource
 * id name and checks the process-wide settings each one writes. open() sets every setting the
 * dialog reads to known values and routes CldModeUtils messages into a list. Clicking complete
 * dismisses the dialog, and when a route-affecting choice changed it posts message 2011. click()
 * idles the main looper after each click, so posted work and messages are delivered before the
 * next assertion.
 */
package com.belbetra.navisdk.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.navisdk.utils.CldRouteUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviSettingTest {
    /**
     * Holds the what of each message that reaches the handler set in open(); the replan request
     * shows up here as 2011.
     */
    private final List<Integer> messages = new ArrayList<>();
    private Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler runs on the main looper, so messages arrive only when click() idles it.
        CldModeUtils.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        CldMapApi.setMapAngleView(0);
        CldNvSetting.setMute(false);
        CldNvSetting.setNaviVoicePlayMod(1);
        CldNvSetting.setNaviDayNightMode(2);
        CldRoutePreUtil.setPlanPreference(0x1);
        CldRouteUtil.setRoutePlanType(1);
        // A truck parameter set is installed so the dialog has one to read; restore() clears it
        // again.
        CldTruckUtil.setHYRoutePlanParm(new HYRoutePlanParm());
    }

    /** The dialog's choices are process-wide: later tests start from the SDK's defaults. */
    @After
    public void restore() {
        CldMapApi.setMapAngleView(0);
        CldNvSetting.resetParams();
        CldMapSetting.resetParams();
        CldTruckUtil.setHYRoutePlanParm(null);
    }

    @Test
    public void eachControlWritesItsSettingAndCompleteAsksForReplan() {
        NaviSetting dialog = NaviSetting.create(activity);
        assertTrue(dialog.isShowing());
        click(dialog, "radioGroup3");
        assertEquals(2, CldMapApi.getMapAngleView());
        assertEquals(2, CldNvBaseEnv.getHpSysEnv().getMapView().getViewMode());
        click(dialog, "rb_concise");
        assertEquals(0, CldNvSetting.getNaviVoicePlayMod());
        click(dialog, "cb_mute");
        assertTrue(CldNvSetting.isMute());
        assertFalse(view(dialog, "rb_detaild").isEnabled());
        click(dialog, "night");
        assertEquals(2, CldMapSetting.getMapRenderMode());
        assertEquals(1, CldNvSetting.getNaviDayNightMode());
        click(dialog, "cb_min_time");
        click(dialog, "cb_avoid_tafficjam");
        click(dialog, "complete");
        // Starting from the 0x1 set in open(), the two route checkboxes leave 0x2 | 0x40 = 0x42,
        // so the initial value is replaced rather than ORed into.
        assertEquals(0x2 | 0x40, CldRoutePreUtil.getPlanPreference());
        // There is only one 2011 although several settings changed, so complete sends a single
        // message.
        assertEquals(Arrays.asList(2011), messages);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ignoringLimitsAsksForReplanWhileUnchangedSettingsDoNot() {
        // A dialog opened and completed with no change must post nothing.
        click(NaviSetting.create(activity), "complete");
        assertEquals(Arrays.asList(), messages);
        NaviSetting dialog = NaviSetting.create(activity);
        assertEquals(View.VISIBLE, view(dialog, "llt_limit_drive").getVisibility());
        click(dialog, "cb_limit_drive");
        assertTrue(CldTruckUtil.isIgnoreLimit());
        click(dialog, "complete");
        assertEquals(Arrays.asList(2011), messages);
    }

    @Test
    public void hudRowCallsTheListenerAndCloses() {
        NaviSetting dialog = NaviSetting.create(activity);
        List<String> entered = new ArrayList<>();
        dialog.setEnterHudListener(() -> entered.add("hud"));
        click(dialog, "rlt_hud");
        assertEquals(Arrays.asList("hud"), entered);
        assertFalse(dialog.isShowing());
    }

    private View view(NaviSetting dialog, String name) {
        // Controls are found by id name through getIdentifier. An unknown name yields id 0,
        // findViewById then returns null, and the click fails.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void click(NaviSetting dialog, String name) {
        view(dialog, name).performClick();
        // Idling runs everything posted to the main looper, including handleMessage calls, before
        // control returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
