package com.alvinex.freighthelper.ui.activity.task;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.zxing.view.ViewfinderView;

public class WaybillScanActivity extends BaseButterKnifeActivity {

    ImageView mImgBack;
    ImageView mImgRight;
    TextView mTvTitle;
    SurfaceView mSurfaceView;
    ViewfinderView mViewfinderView;
    ViewGroup mInputLayout;
    ViewGroup mScanLayout;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
