package com.alvinex.freighthelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

public class RoutePreviewActivity extends BaseButterKnifeActivity {

    RelativeLayout mNavigate;
    RelativeLayout mSimunlation;
    TextView mTvStart;
    TextView mTvDest;
    TextView mTvDistance;
    TextView mTvLimitNum;
    TextView mTvStationNum;
    TextView mTvTime;
    TextView mTvBussinessroute;
    FrameLayout mMapLayout;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onclick(View view) {
    }
}
