/*
 * Scan screen: its right icon uploads the number carried in the EXTRA_SCAN_RESULT extra through
 * WaybillInputActivity.upload, and its input layout switches to manual entry, passing the extras
 * on.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.zxing.view.ViewfinderView;

public class WaybillScanActivity extends BaseButterKnifeActivity {

    /** The number a scanner hands back to this screen. */
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    ImageView mImgBack;
    ImageView mImgRight;
    TextView mTvTitle;
    SurfaceView mSurfaceView;
    ViewfinderView mViewfinderView;
    ViewGroup mInputLayout;
    ViewGroup mScanLayout;

    @Override
    public int getLayoutId() {
        return R.layout.a_waybill_scan;
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                String number = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
                // A missing result becomes "", so upload refuses it with a toast instead of trim()
                // failing on null.
                WaybillInputActivity.upload(this, number == null ? "" : number.trim());
                break;
            case R.id.input_layout:
                startActivity(new Intent(this, WaybillInputActivity.class).putExtras(getIntent()));
                // Finishing makes manual input replace this screen rather than stack on it.
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
