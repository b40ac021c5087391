/*
 * Shows the scan progress for one task point. On every resume it counts the stored waybills whose
 * order number matches the point's and shows that count against point.waybillCount, both as
 * numbers and as a progress bar. Its buttons open scanning (with the same extras passed on) or the
 * record list.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.bean.WaybillInfo;

public class WayBillNumberActivity extends BaseButterKnifeActivity {

    Button mBtnAutoScan;
    TextView mTvScanNum;
    TextView mTvTotalNum;
    ProgressBar mProgressBar;
    TextView mTvCheckRecord;
    ImageView mImgBack;
    TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.a_waybill_number;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskPointInfo point = TaskPointInfo.from(getIntent());
        int scanned = 0;
        for (WaybillInfo waybill : WaybillInfo.loadAll()) {
            // Waybills without an order number are skipped. For example, if 3 of 5 stored waybills
            // carry this point's order number, 3 is shown against waybillCount.
            if (waybill.orderNumber != null && waybill.orderNumber.equals(point.orderNumber)) {
                scanned++;
            }
        }
        mTvScanNum.setText(String.valueOf(scanned));
        mTvTotalNum.setText(String.valueOf(point.waybillCount));
        // setMax runs before setProgress, because ProgressBar clamps progress to the current max.
        mProgressBar.setMax(point.waybillCount);
        mProgressBar.setProgress(scanned);
    }

    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_auto_scan:
            case R.id.btn_re_scan:
                // Forwarding this intent's extras lets the scan screen's upload know which order a
                // number belongs to.
                startActivity(new Intent(this, WaybillScanActivity.class).putExtras(getIntent()));
                break;
            case R.id.tv_check_record:
                startActivity(new Intent(this, WaybillRecordActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
