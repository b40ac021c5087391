/*
 * Tests the task point detail screen and the payment and feedback screens it leads to.
 * pointIntent() builds one fixed point and writes it into an intent with putTo, and every screen
 * here is built from that intent. Reopening the point after a change therefore shows what was kept
 * for it. Tests cover the shown fields and the dial, navigation and other buttons; status changes
 * and payment being kept and listed as feedback; and position and kcode lookups. Those lookups run
 * through a local server and the engine with a GPS fix, or through an offline map with no server.
 * The @After hook uninits the engine and releases GPS after every test.
 */
package com.alvinex.freighthelper.ui.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.text;
import static testsupport.Ui.started;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.ui.activity.RoutePreviewActivity;
import com.alvinex.freighthelper.ui.activity.task.feedback.FeedBackActivity;

import com.belbetra.nv.frame.CldEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.OfflineMap;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TaskPointDetailActivityTest {

    /**
     * lat and lng equal the first GPS fix used below, so the kcode lookup of the point and the
     * current-position lookup resolve the same place.
     */
    private static Intent pointIntent() {
        TaskPointInfo point = new TaskPointInfo();
        point.orderNumber = "D9";
        point.name = "城东仓";
        point.address = "东大街 8 号";
        point.sendName = "王五";
        point.sendPhone = "13800000001";
        point.toName = "赵六";
        point.toPhone = "13900000002";
        point.shouldPay = "120";
        point.lat = 22.5316;
        point.lng = 114.0598;
        return point.putTo(new Intent());
    }

    @After
    public void stopSdk() {
        CldEngine.getInstance().unInit();
        Gps.release();
    }

    @Test
    public void showsThePointDialsAndOpensItsScreens() {
        Activity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        assertEquals("城东仓", text(detail, R.id.tv_pointname));
        assertEquals("东大街 8 号", text(detail, R.id.tv_address));
        assertEquals("D9", text(detail, R.id.tv_ordernumber));
        // A new point with no status change kept shows "待运输", awaiting transport.
        assertEquals("待运输", text(detail, R.id.tv_status));

        // The sender and receiver phones each open the dialer with their own tel: URI.
        click(detail.findViewById(R.id.tv_sendphone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        click(detail.findViewById(R.id.tv_simplephone2));
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());

        // Navigation hands the route preview the point's name and exact coordinates.
        click(detail.findViewById(R.id.tv_startnavi));
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoutePreviewActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("城东仓", navi.getStringExtra(RoutePreviewActivity.EXTRA_DEST_NAME));
        assertEquals(22.5316, navi.getDoubleExtra(RoutePreviewActivity.EXTRA_DEST_LAT, 0), 0);
        assertEquals(114.0598, navi.getDoubleExtra(RoutePreviewActivity.EXTRA_DEST_LNG, 0), 0);
        click(detail.findViewById(R.id.tv_checkscanrecord));
        assertEquals(WaybillRecordActivity.class.getName(), started(detail));
        click(detail.findViewById(R.id.iv_titleright));
        assertEquals(WayBillNumberActivity.class.getName(), started(detail));
        click(detail.findViewById(R.id.prl_lookFeedback));
        assertEquals(FeedBackActivity.class.getName(), started(detail));
        click(detail.findViewById(R.id.iv_titleleft));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void statusChangesAndPaymentAreKeptAndListedAsFeedback() {
        Activity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        // Starting transport sets the status to in transport and shows the in-transport buttons.
        click(detail.findViewById(R.id.tv_starttrans));
        assertEquals("运输中", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pll_transportingBtn).getVisibility());
        // Finishing marks the point done, hides the start buttons and starts
        // UploadPaymentActivity.
        click(detail.findViewById(R.id.tv_finishtrans));
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.pll_starttransportingBtn).getVisibility());
        Intent toPayment = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadPaymentActivity.class.getName(), toPayment.getComponent().getClassName());

        // Built from the intent the detail screen started, so it shows the point's amount due,
        // 120.
        Activity payment = Robolectric.buildActivity(UploadPaymentActivity.class, toPayment).setup().get();
        assertEquals("120", text(payment, R.id.tv_shouldreceive));
        // Submitting without an actual amount is refused with a toast, and the screen stays open.
        click(payment.findViewById(R.id.tv_starttrans));
        assertEquals("请输入实收金额", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        click(payment.findViewById(R.id.pll_payway));
        AlertDialog ways = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the pay-way dialog is the way the detail screen later shows.
        shadowOf(ways).clickOnItem(1);
        ((EditText) payment.findViewById(R.id.et_realreceive)).setText("100");
        click(payment.findViewById(R.id.tv_starttrans));
        assertTrue(payment.isFinishing());

        // the point opened again shows what was kept for it
        Activity again = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        assertEquals("已完成", text(again, R.id.tv_status));
        assertEquals("微信", text(again, R.id.tv_payway));
        assertEquals("100", text(again, R.id.tv_realpay));
        // Three feedback entries are kept: starting, finishing and payment; only the first and the
        // third are checked, the third for the amount and the pay way.
        ListView feedback = Robolectric.buildActivity(FeedBackActivity.class, pointIntent()).setup().get()
                .findViewById(R.id.rv_list);
        assertEquals(3, feedback.getCount());
        assertTrue(String.valueOf(feedback.getAdapter().getItem(0)).endsWith("开始运输"));
        assertTrue(String.valueOf(feedback.getAdapter().getItem(2)).endsWith("收款 100 元 微信"));
    }

    @Test
    public void currentPositionIsShownAsItsAddressOnDetailAndPayment() {
        Server.start();
        EngineStart.start();
        Activity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        click(detail.findViewById(R.id.tv_getpostion));
        Gps.fix(22.5316, 114.0598);
        // The toast appears only once the fix has been resolved, so the test polls for it.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前位置：广东省深圳市福田区福华三路111号", ShadowToast.getTextOfLatestToast());

        // Built from pointIntent, so the address field starts as the point's own address; a second
        // fix at other coordinates must replace it.
        Activity payment = Robolectric.buildActivity(UploadPaymentActivity.class, pointIntent()).setup().get();
        click(payment.findViewById(R.id.tv_selectadr));
        Gps.fix(22.5360, 113.9730);
        Wait.until(() -> !text(payment, R.id.tv_address).startsWith("东大街"));
        assertEquals("广东省深圳市南山区深南大道9037号", text(payment, R.id.tv_address));
    }

    @Test
    public void kcodeLookupShowsThePointsKcodeAndItsPlace() {
        Server.start();
        EngineStart.start();
        Activity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        // No GPS fix is given here: the lookup uses the point's own coordinates, then toasts the
        // place and fills the kcode field.
        click(detail.findViewById(R.id.tv_kcode));
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("广东省深圳市福田区福华三路111号", ShadowToast.getTextOfLatestToast());
        assertEquals("etas5tjkc", text(detail, R.id.tv_kcode));
    }

    @Test
    public void kcodeLookupFindsThePointOnTheOfflineMapWithNoNetwork() throws Exception {
        // Only the offline map is started, with no server or engine; the place comes back as the
        // road name alone, and the kcode is the same as online.
        OfflineMap.start();
        Activity detail = Robolectric.buildActivity(TaskPointDetailActivity.class, pointIntent()).setup().get();
        click(detail.findViewById(R.id.tv_kcode));
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("福华三路", ShadowToast.getTextOfLatestToast());
        assertEquals("etas5tjkc", text(detail, R.id.tv_kcode));
    }
}
