package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class UploadPaymentActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    ImageView ivTitleright;
    TextView tvGoodinfo;
    TextView tvCheckscanrecord;
    NoScrollGridView lvGoodinfo;
    PercentLinearLayout pllGoodinfo;
    TextView tvPayway;
    PercentLinearLayout pllPayway;
    TextView tvShouldreceive;
    EditText etRealreceive;
    PercentLinearLayout pllFeeinfo;
    TextView tvRefundamount;
    TextView tvRefundreason;
    PercentLinearLayout pllRefundreason;
    NoScrollGridView gvGoodreceipt;
    NoScrollGridView gvGoodpic;
    PercentLinearLayout pllPic;
    EditText etRemark;
    PercentLinearLayout pllRemark;
    TextView tvStarttrans;
    PercentLinearLayout pllStarttransportingBtn;
    TextView tvHintPayinfo;
    TextView tvHintReturninfo;
    TextView tvHintRecpic;
    PercentRelativeLayout pllRecpic;
    PercentLinearLayout pllReturnInfo;
    TextView tvRecnumhint;
    TextView tvPicnumhint;
    TextView tvWordcount;
    TextView tvInputHint;
    TextView tvSelectadr;
    ScrollView svroot;
    TextView tvAddress;
    PercentLinearLayout pll_adrmark;
    ImageView iv_type;
    TextView tv_pointname;
    TextView tv_kcode;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
