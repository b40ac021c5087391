package com.alvinex.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreUploadActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    TextView tvRightright;
    TextView tvCompany;
    TextView tvPcd;
    TextView tv11;
    TextView tvStoreinputhint;
    TextView tvStorecodeinputhint;
    EditText etStore;
    EditText tvPosition;
    EditText etStorecode;
    ImageView ivSelectposition;
    TextView tvKcode;
    PercentLinearLayout llKcode;
    TextView tv13;
    TextView tvNameinputhint;
    TextView tv_pichint;
    EditText etName;
    TextView tv14;
    TextView tvPhoneinputhint;
    EditText etPhone;
    NoScrollGridView gvPic;
    TextView tvPicnumhint;
    EditText etRemark;
    TextView tvWordcount;
    PercentLinearLayout pllRemark;
    PercentRelativeLayout pbWaiting;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
