/*
 * Tests entering and scanning waybill numbers and the per-point waybill count screen. Results are
 * read back through WaybillInfo.loadAll, the record list and the home list that
 * TaskFragmentTest.showHome returns. A waybill is kept with an order number that ties it to a task
 * point. The scan and input screens hand that number to each other when switching and finish
 * themselves. The count screen counts kept waybills by that number.
 */
package com.alvinex.freighthelper.ui.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.started;
import static testsupport.Ui.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.bean.WaybillInfo;
import com.alvinex.freighthelper.ui.fragment.task.TaskFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaybillInputActivityTest {

    @Test
    public void typedNumberIsKeptAndListedEmptyIsRefused() {
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class).setup().get();
        // An empty number is refused with a toast, and nothing is kept.
        click(input.findViewById(R.id.btn_upload));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, WaybillInfo.loadAll().size());

        EditText number = input.findViewById(R.id.edt_number);
        // The spaces around the number are trimmed before it is kept as "YD42", and the field is
        // cleared after a successful upload.
        number.setText(" YD42 ");
        click(input.findViewById(R.id.btn_upload));
        assertEquals("", number.getText().toString());

        ListView records = Robolectric.buildActivity(WaybillRecordActivity.class).setup().get()
                .findViewById(R.id.lv_record);
        assertEquals("YD42", records.getAdapter().getItem(0));
        // The same number must also come first in the home list, so the home shows the kept
        // waybills.
        ListView home = TaskFragmentTest.showHome().findViewById(R.id.rv_list);
        assertEquals("YD42", home.getAdapter().getItem(0));
    }

    @Test
    public void scanSwitchesToInputAndBackKeepingTheTaskPoint() {
        // The scan result arrives through EXTRA_SCAN_RESULT, so no camera is used; clicking
        // img_right keeps it under order number D1.
        Intent forPoint = new Intent().putExtra(WaybillInfo.EXTRA_ORDER_NUMBER, "D1")
                .putExtra(WaybillScanActivity.EXTRA_SCAN_RESULT, "YD7");
        WaybillScanActivity scan = Robolectric.buildActivity(WaybillScanActivity.class, forPoint).setup().get();
        click(scan.findViewById(R.id.img_right));
        assertEquals("D1", WaybillInfo.loadAll().get(0).orderNumber);
        assertEquals("YD7", WaybillInfo.loadAll().get(0).number);

        // Switching to input carries D1 along and finishes the scan screen; the switch back does
        // the same, so only one of the two stays open.
        click(scan.findViewById(R.id.input_layout));
        Intent toInput = shadowOf(scan).getNextStartedActivity();
        assertEquals(WaybillInputActivity.class.getName(), toInput.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        WaybillInputActivity input = Robolectric.buildActivity(WaybillInputActivity.class, toInput).setup().get();
        click(input.findViewById(R.id.scan_layout));
        Intent toScan = shadowOf(input).getNextStartedActivity();
        assertEquals(WaybillScanActivity.class.getName(), toScan.getComponent().getClassName());
        assertEquals("D1", toScan.getStringExtra(WaybillInfo.EXTRA_ORDER_NUMBER));
        assertTrue(input.isFinishing());
    }

    @Test
    public void waybillNumberScreenShowsScannedCountOfItsPoint() {
        TaskPointInfo point = new TaskPointInfo();
        point.orderNumber = "D1";
        point.waybillCount = 3;
        // Two of the three waybills belong to D1, so the screen shows 2 scanned of the point's
        // waybillCount of 3, and the progress bar is set to 2.
        WaybillInfo.keep("YD1", "D1");
        WaybillInfo.keep("YD2", "D2");
        WaybillInfo.keep("YD3", "D1");
        Activity screen = Robolectric.buildActivity(WayBillNumberActivity.class,
                point.putTo(new Intent())).setup().get();
        assertEquals("2", text(screen, R.id.tv_scan_num));
        assertEquals("3", text(screen, R.id.tv_total_num));
        assertEquals(2, ((ProgressBar) screen.findViewById(R.id.progress_bar)).getProgress());

        // Scanning again must carry the point's order number, so new scans are kept under D1.
        click(screen.findViewById(R.id.btn_re_scan));
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(WaybillScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("D1", scan.getStringExtra(WaybillInfo.EXTRA_ORDER_NUMBER));
        click(screen.findViewById(R.id.tv_check_record));
        assertEquals(WaybillRecordActivity.class.getName(), started(screen));
    }
}
