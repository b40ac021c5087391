package com.alvinex.freighthelper.ui.activity.me.contact;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.angmarch.views.NiceSpinner;

public class StoreListActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    TextView tvWaitmark;
    TextView tvTitleRight;
    ImageView ivSelectcompany;
    PercentLinearLayout llSearch;
    TextView tvSearchNum;
    ClearEditGrayText etSearch;
    PercentRelativeLayout ll1;
    ListView rvList;
    ListView rvListsearch;
    View vLine;
    PercentRelativeLayout llNotmark;
    ListView lvCompany;
    PercentRelativeLayout llCompany;
    PercentRelativeLayout pbWaiting;
    SwipeRefreshLayout mRefreshLayout;
    PercentLinearLayout llEmpty;
    TextView tvEmptyHint;
    PercentRelativeLayout plMask;
    PercentLinearLayout prlFilter;
    NiceSpinner spStoresMarkedFilter;
    NiceSpinner spStoresComfirmedFilter;
    String[] lstStoresMarkedFilterItem;
    String[] lstStoresConfirmedFilterItem;

    @Override
    public int getLayoutId() {
        return 0;
    }

    void onClick(View view) {
    }
}
