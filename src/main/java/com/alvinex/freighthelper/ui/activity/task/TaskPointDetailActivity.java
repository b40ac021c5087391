package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TaskPointDetailActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    TextView tvGetpostion;
    TextView tvStartnavi;
    ImageView ivTitleright;
    ImageView ivType;
    TextView tvPointname;
    TextView tvAddress;
    TextView tvKcode;
    TextView tvStatus;
    ImageView ivSelect;
    ImageView ivsimplephone;
    PercentLinearLayout pllNavi;
    TextView tvOrdernumber;
    TextView tvSendtitle;
    TextView tvSendname;
    TextView tvSendphone;
    TextView tvTotitle;
    TextView tvToname;
    TextView tvTophone;
    TextView tvTotime;
    TextView tvTotime2;
    TextView tvOvertime;
    TextView tvOvertime2;
    TextView tvShouldpay;
    TextView tvRefund;
    TextView tvRefundReason;
    TextView tvPayway;
    TextView tvRealpay;
    PercentLinearLayout pllFinishFeeInfo;
    PercentLinearLayout pllSimpleinfofoot;
    PercentLinearLayout pllSimpleinfofoot2;
    TextView tvCheckscanrecord;
    NoScrollGridView lvGoodinfo;
    NoScrollGridView gvGoodreceipt;
    NoScrollGridView gvGoodpic;
    PercentLinearLayout pllPic;
    PercentLinearLayout pllRemark;
    PercentLinearLayout cupllRemark;
    TextView tvStarttrans;
    PercentLinearLayout pllStarttransportingBtn;
    TextView tvStoptrans;
    TextView tvFinishtrans;
    PercentLinearLayout pllTransportingBtn;
    TextView tvRemark;
    TextView tvCuRemark;
    TextView tvGoodinfo;
    TextView tvFeeinfo;
    TextView tvsimplename;
    TextView tvsimplename2;
    TextView tvsimplenamehint;
    TextView tvsimplenamehint2;
    TextView tvsimplephone;
    TextView tvsimplephone2;
    PercentRelativeLayout pllorderinfo;
    PercentLinearLayout pllgoodinfo;
    PercentLinearLayout pllfeeinfo;
    PercentLinearLayout pllScaninfo;
    ScrollView svroot;
    PercentLinearLayout pllsimpleinfo;
    PercentLinearLayout pllsimpleinfo2;
    PercentRelativeLayout prltaskpoint;
    TextView tvRecnumhint;
    TextView tvPicnumhint;
    View vLink;
    PercentRelativeLayout pb_waiting;
    PercentRelativeLayout pb_waiting2;
    TextView tvTitleright;
    TextView tvTitleright2;
    TextView tvLookFeedback;
    TextView tvKcodehint;
    PercentRelativeLayout prlLookFeedback;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
