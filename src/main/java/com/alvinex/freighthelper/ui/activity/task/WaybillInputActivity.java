package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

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
        return 0;
    }

    void onClick(View view) {
    }
}
