package com.alvinex.freighthelper.ui.activity.task.feedback;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FeedBackActivity extends BaseButterKnifeActivity {

    ListView rv_list;
    TextView tv_title;
    ImageView iv_titleleft;
    ImageView iv_titleright;
    PercentRelativeLayout pb_waiting;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void Finish() {
    }
}
