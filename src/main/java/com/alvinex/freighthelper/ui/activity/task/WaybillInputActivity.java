/*
 * Manual waybill number entry. Upload passes the trimmed text to upload() and clears the field
 * only when the number was kept. The scan layout switches to the scan screen, forwards the extras
 * and finishes this one, so the two screens replace each other instead of stacking. upload() is
 * shared with WaybillScanActivity.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.WaybillInfo;

public class WaybillInputActivity extends BaseButterKnifeActivity {

    TextView mTvCheckRecord;
    ImageView mImgBack;
    Button mBtnUpload;
    EditText mEdtNumber;
    ImageView mImgRight;
    TextView mTvTitle;
    ViewGroup mInputLayout;
    ViewGroup mScanLayout;
    ImageView mImgScan;
    ImageView mImgInput;

    @Override
    public int getLayoutId() {
        return R.layout.a_waybill_input;
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // The field is cleared only when upload() returns true, ready for the next number.
                if (upload(this, mEdtNumber.getText().toString().trim())) {
                    mEdtNumber.setText("");
                }
                break;
            case R.id.scan_layout:
                startActivity(new Intent(this, WaybillScanActivity.class).putExtras(getIntent()));
                // Finishing here means back from the scan screen does not return to this one.
                finish();
                break;
            case R.id.tv_check_record:
                startActivity(new Intent(this, WaybillRecordActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /** Keeps a typed or scanned number for the task point the screen was opened for; refuses an empty one. */
    static boolean upload(Activity activity, String number) {
        // Callers trim first, so a number of only spaces is refused here with a toast and false.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(activity, "请输入运单号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The order number comes from the calling activity's own intent. When it was opened
        // without EXTRA_ORDER_NUMBER, as from TaskFragment, null is passed.
        WaybillInfo.keep(number, activity.getIntent().getStringExtra(WaybillInfo.EXTRA_ORDER_NUMBER));
        Toast.makeText(activity, "已上传 " + number, Toast.LENGTH_SHORT).show();
        return true;
    }
}
