package com.alvinex.freighthelper.ui.activity;

import android.widget.FrameLayout;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

public class NavigatorActivity extends BaseButterKnifeActivity {

    FrameLayout mMapLayout;

    @Override
    public int getLayoutId() {
        return 0;
    }
}
