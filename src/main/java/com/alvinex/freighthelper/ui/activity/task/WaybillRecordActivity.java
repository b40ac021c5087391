package com.alvinex.freighthelper.ui.activity.task;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

public class WaybillRecordActivity extends BaseButterKnifeActivity {

    ImageView mImgBack;
    TextView mTvTitle;
    ListView mLvRecord;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onReturn() {
    }
}
