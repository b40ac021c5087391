package com.alvinex.freighthelper.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

public class RoutePreviewActivity extends BaseButterKnifeActivity {

    /** The destination: its name (String), latitude and longitude in degrees (double). */
    public static final String EXTRA_DEST_NAME = "dest_name";
    public static final String EXTRA_DEST_LAT = "dest_lat";
    public static final String EXTRA_DEST_LNG = "dest_lng";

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

    public static Intent putDestination(Intent intent, String name, double lat, double lng) {
        return intent.putExtra(EXTRA_DEST_NAME, name).putExtra(EXTRA_DEST_LAT, lat).putExtra(EXTRA_DEST_LNG, lng);
    }
}
