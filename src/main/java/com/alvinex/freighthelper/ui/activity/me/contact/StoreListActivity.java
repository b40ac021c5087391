/*
 * Lists every kept store in PinyinComparator order, narrowed by search text, a picked company and
 * two spinners, one for marked and one for confirmed. load reads the stores and rebuilds the
 * waiting count and the company list, and show applies the filters. load runs on resume and on
 * pull-to-refresh; show runs on each filter change. The static helpers search, listCompanies,
 * showStores and afterTextChanged are shared with StoreListUnMarkActivity.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.customview.ClearEditGrayText;
import com.alvinex.freighthelper.utils.GsonTool;
import com.alvinex.freighthelper.utils.PinyinComparator;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.angmarch.views.NiceSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /**
     * Key under which a store travels as JSON; package-private so the detail and unmarked screens
     * use the same key.
     */
    static final String EXTRA_STORE = "store";

    /**
     * Replaced as a whole on each load, so show always filters the latest read.
     */
    private List<ContactsInfo> stores = new ArrayList<>();
    /**
     * Null until a company is picked, and then search keeps all companies; nothing here sets it
     * back to null.
     */
    private String company;

    @Override
    public int getLayoutId() {
        return R.layout.a_store_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spStoresMarkedFilter.attachDataSource(Arrays.asList(lstStoresMarkedFilterItem));
        spStoresComfirmedFilter.attachDataSource(Arrays.asList(lstStoresConfirmedFilterItem));
        spStoresMarkedFilter.addOnItemClickListener((parent, view, position, id) -> show());
        spStoresComfirmedFilter.addOnItemClickListener((parent, view, position, id) -> show());
        // Each edit filters the list again at once.
        etSearch.addTextChangedListener(afterTextChanged(this::show));
        lvCompany.setOnItemClickListener((parent, view, position, id) -> {
            company = (String) parent.getItemAtPosition(position);
            llCompany.setVisibility(View.GONE);
            show();
        });
        // load runs synchronously, so the refresh spinner is cleared right after it.
        mRefreshLayout.setOnRefreshListener(() -> {
            load();
            mRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up stores kept or corrected in the screens opened from
        // here.
        load();
    }

    private void load() {
        stores = ContactsInfo.loadAll();
        Collections.sort(stores, new PinyinComparator());
        int waiting = 0;
        for (ContactsInfo store : stores) {
            // A store with no position counts as waiting. For example, three stores of which one
            // has no position show a count of 1.
            waiting += store.isMarked() ? 0 : 1;
        }
        tvWaitmark.setText("待标注 " + waiting);
        // Companies are listed from all stores, not from the filtered ones.
        listCompanies(this, lvCompany, stores);
        show();
    }

    private void show() {
        // Index 0 on either spinner means that flag is not filtered.
        int marked = spStoresMarkedFilter.getSelectedIndex();
        int confirmed = spStoresComfirmedFilter.getSelectedIndex();
        List<ContactsInfo> shown = new ArrayList<>();
        // index 1 keeps the stores that are, index 2 those that are not
        for (ContactsInfo store : search(stores, etSearch, company)) {
            // Example: with marked at 2 and confirmed at 0, a store with no position passes (false
            // == false) whatever its kcode holds.
            if ((marked == 0 || store.isMarked() == (marked == 1))
                    && (confirmed == 0 || store.isConfirmed() == (confirmed == 1))) {
                shown.add(store);
            }
        }
        // The count shown is taken after every filter has been applied.
        showStores(this, rvList, shown, llEmpty, tvSearchNum);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_title_right:
            case R.id.iv_titleright:
                startActivity(new Intent(this, StoreUploadActivity.class));
                break;
            case R.id.ll_notmark:
                startActivity(new Intent(this, StoreListUnMarkActivity.class));
                break;
            case R.id.iv_selectcompany:
                // Shows or hides the company list.
                llCompany.setVisibility(llCompany.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /** The stores whose name, code or phone holds the search text; only the company's when one is picked. */
    static List<ContactsInfo> search(List<ContactsInfo> stores, ClearEditGrayText searchText, String company) {
        // The text is trimmed. An empty text matches any store with a non-null name, code or
        // phone, since every string contains the empty string, so then only the company filter
        // narrows the list.
        String text = searchText.getText().toString().trim();
        List<ContactsInfo> found = new ArrayList<>();
        for (ContactsInfo store : stores) {
            // Once a company is picked, a store with a null company never matches.
            if ((company == null || company.equals(store.company))
                    && (contains(store.name, text) || contains(store.code, text) || contains(store.phone, text))) {
                found.add(store);
            }
        }
        return found;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }

    static void listCompanies(Activity activity, ListView list, List<ContactsInfo> stores) {
        List<String> companies = new ArrayList<>();
        for (ContactsInfo store : stores) {
            // Null and empty companies are skipped, and each company appears once, in first-seen
            // order, which follows the sorted store order.
            if (!TextUtils.isEmpty(store.company) && !companies.contains(store.company)) {
                companies.add(store.company);
            }
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, companies));
    }

    /**
     * Each call sets a fresh adapter and click listener. The names are built from the same list in
     * the same order, so a clicked position indexes the matching store.
     */
    static void showStores(Activity activity, ListView list, List<ContactsInfo> stores, View empty, TextView count) {
        List<String> names = new ArrayList<>();
        for (ContactsInfo store : stores) {
            names.add(store.name);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // The clicked store goes to StoreDetailActivity as JSON under EXTRA_STORE.
        list.setOnItemClickListener((parent, view, position, id) -> activity.startActivity(
                new Intent(activity, StoreDetailActivity.class)
                        .putExtra(EXTRA_STORE, GsonTool.getInstance().toJson(stores.get(position)))));
        empty.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
        count.setText("共 " + stores.size() + " 家");
    }

    /**
     * Turns a Runnable into a TextWatcher in which only afterTextChanged acts.
     */
    static TextWatcher afterTextChanged(Runnable action) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        };
    }
}
