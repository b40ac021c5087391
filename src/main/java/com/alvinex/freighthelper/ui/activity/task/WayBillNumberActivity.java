package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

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
        return 0;
    }

    void onclick(View view) {
    }
}
