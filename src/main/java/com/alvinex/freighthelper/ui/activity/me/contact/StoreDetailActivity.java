package com.alvinex.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreDetailActivity extends BaseButterKnifeActivity {

    ImageView titleLeftImg;
    TextView titleText;
    ImageView titleRightImg;
    TextView titleRightText;
    TextView tvNamefirst;
    TextView tvStorename;
    TextView tvCorpname;
    TextView tvAddress;
    TextView tvKcode;
    TextView tvContact;
    TextView tvPhone;
    TextView tvRemake;
    PercentRelativeLayout llErrorcorrection;
    PercentRelativeLayout llNavi;
    PercentRelativeLayout llCall;
    PercentLinearLayout ll_remark;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
