package com.alvinex.freighthelper.ui.fragment.task;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TaskFragment extends Fragment {

    ListView rv_list;
    TextView tv_mcompany;
    RelativeLayout rll_company;
    ImageView iv_select;
    ImageView iv_scan;
    PercentRelativeLayout pb_waiting;
    PercentRelativeLayout prl_warning;
    PercentLinearLayout pll_gotosearchtask;
    PercentRelativeLayout prl_netfail;
    PercentRelativeLayout prl_emptytask;
    PercentRelativeLayout prl_netwarning;
    TextView tv_warning;
    SwipeRefreshLayout mRefreshLayout;
    TextView tv_check_finishtask2;
    TextView tv_reload;
    TextView tv_reload3;

    void JumpToSelectCompanyActivity() {
    }

    void JumpToScanActivity() {
    }

    void JumpToSearchTaskActivity() {
    }

    void JumpToFinishActivity() {
    }

    void netReLoad() {
    }

    void netReLoad3() {
    }
}
