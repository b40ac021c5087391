/*
 * Lists the task point's records from the intent, one row per item, each shown through its
 * toString.
 */
package com.alvinex.freighthelper.ui.activity.task.feedback;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FeedBackActivity extends BaseButterKnifeActivity {

    ListView rv_list;
    TextView tv_title;
    ImageView iv_titleleft;
    ImageView iv_titleright;
    PercentRelativeLayout pb_waiting;

    @Override
    public int getLayoutId() {
        return R.layout.a_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The records list is handed to ArrayAdapter as is, so it must not be null for the list to
        // draw.
        rv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                TaskPointInfo.from(getIntent()).records));
    }

    void Finish() {
        finish();
    }
}
