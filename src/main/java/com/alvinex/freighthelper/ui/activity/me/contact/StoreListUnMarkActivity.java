/*
 * Lists only the kept stores with no position, with the same search and company filtering as
 * StoreListActivity through its static helpers. load rebuilds the list on resume and on refresh,
 * and show filters it again when the search text or company changes.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.customview.ClearEditGrayText;
import com.alvinex.freighthelper.utils.PinyinComparator;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreListUnMarkActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    ImageView ivTitleright;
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

    /**
     * Final and reused: load clears and refills the same list instead of replacing it.
     */
    private final List<ContactsInfo> stores = new ArrayList<>();
    /**
     * Null until a company is picked, so search keeps all companies; nothing here resets it.
     */
    private String company;

    @Override
    public int getLayoutId() {
        return R.layout.a_store_list_unmark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etSearch.addTextChangedListener(StoreListActivity.afterTextChanged(this::show));
        lvCompany.setOnItemClickListener((parent, view, position, id) -> {
            company = (String) parent.getItemAtPosition(position);
            llCompany.setVisibility(View.GONE);
            show();
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            load();
            mRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // Cleared first, so repeated loads do not add the same stores again.
        stores.clear();
        for (ContactsInfo store : ContactsInfo.loadAll()) {
            if (!store.isMarked()) {
                stores.add(store);
            }
        }
        Collections.sort(stores, new PinyinComparator());
        // Companies come only from stores without a position, so the picker offers only those
        // companies.
        StoreListActivity.listCompanies(this, lvCompany, stores);
        show();
    }

    private void show() {
        // This screen has no spinners; only the search text and the company narrow the list.
        StoreListActivity.showStores(this, rvList, StoreListActivity.search(stores, etSearch, company),
                llEmpty, tvSearchNum);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
            case R.id.tv_title:
            // The title, the back image and the not-marked bar all close this screen.
            case R.id.ll_notmark:
                finish();
                break;
            case R.id.iv_titleright:
                startActivity(new Intent(this, StoreUploadActivity.class));
                break;
            case R.id.iv_selectcompany:
                llCompany.setVisibility(llCompany.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
