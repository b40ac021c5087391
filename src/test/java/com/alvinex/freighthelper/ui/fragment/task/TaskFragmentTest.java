/*
 * Drives TaskFragment inside a bare Robolectric Activity and checks its waybill list, its two
 * reload banners, its row clicks and its header buttons. showHome attaches the fragment
 * synchronously, so each test can look up its views at once. Waybills kept through
 * WaybillInfo.keep show up only after a reload click. Started screens are read back from the host
 * activity's shadow.
 */
package com.alvinex.freighthelper.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.started;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.bean.WaybillInfo;
import com.alvinex.freighthelper.ui.activity.me.contact.StoreListActivity;
import com.alvinex.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillInputActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillRecordActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /** Hosts the home as WelcomeActivity does once the SDK is up. */
    public static Activity showHome() {
        // setup() takes the activity through create, start and resume, so android.R.id.content
        // exists before the fragment is added.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment before it returns; after a plain commit, the
        // findViewById calls that follow could find nothing yet.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new TaskFragment()).commitNow();
        return host;
    }

    @Test
    public void homeListsKeptWaybillsAndReloads() {
        Activity host = showHome();
        ListView list = host.findViewById(R.id.rv_list);
        // A fresh home shows no rows and the empty-task panel.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.prl_emptytask).getVisibility());

        WaybillInfo.keep("YD100", null);
        WaybillInfo.keep("YD200", "D7");
        // The net-fail banner is forced visible so the test can see the reload click hide it.
        host.findViewById(R.id.prl_netfail).setVisibility(View.VISIBLE);
        click(host.findViewById(R.id.tv_reload));
        assertEquals(View.GONE, host.findViewById(R.id.prl_netfail).getVisibility());
        // The two kept waybills appear only after the reload, and the one kept second sits at
        // position 1, so rows follow the order of keeping.
        assertEquals(2, list.getCount());
        assertEquals("YD200", list.getAdapter().getItem(1));
        assertEquals(View.GONE, host.findViewById(R.id.prl_emptytask).getVisibility());

        WaybillInfo.keep("YD300", null);
        host.findViewById(R.id.prl_netwarning).setVisibility(View.VISIBLE);
        // tv_reload3 sits on the net-warning banner and reloads the same way, which picks up the
        // third waybill.
        click(host.findViewById(R.id.tv_reload3));
        assertEquals(View.GONE, host.findViewById(R.id.prl_netwarning).getVisibility());
        assertEquals(3, list.getCount());

        // a waybill taken for a task point opens that point, another opens a point of its own number
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskPointDetailActivity.class.getName(), detail.getComponent().getClassName());
        // YD200 was kept with D7, so the detail intent carries D7 rather than the waybill number.
        assertEquals("D7", TaskPointInfo.from(detail).orderNumber);
        list.performItemClick(null, 0, 0);
        // YD100 was kept with null, so its own number becomes the order number.
        assertEquals("YD100", TaskPointInfo.from(shadowOf(host).getNextStartedActivity()).orderNumber);
    }

    @Test
    public void homeHandlersOpenTheirScreens() {
        Activity host = showHome();
        // Each control is checked right after its own click, before the next one is clicked.
        click(host.findViewById(R.id.iv_scan));
        assertEquals(WaybillScanActivity.class.getName(), started(host));
        click(host.findViewById(R.id.pll_gotosearchtask));
        assertEquals(WaybillInputActivity.class.getName(), started(host));
        click(host.findViewById(R.id.tv_check_finishtask2));
        assertEquals(WaybillRecordActivity.class.getName(), started(host));
        click(host.findViewById(R.id.rll_company));
        assertEquals(StoreListActivity.class.getName(), started(host));
    }
}
