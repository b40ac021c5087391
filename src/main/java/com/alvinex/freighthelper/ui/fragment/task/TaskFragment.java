/*
 * Task tab listing the stored waybills. load() re-reads WaybillInfo.loadAll into `waybills`, shows
 * their numbers and toggles the empty view; it runs on each resume, on pull-to-refresh and from
 * both reload actions. Tapping a row builds a TaskPointInfo carrying only an order number and
 * opens the task point detail. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.alvinex.freighthelper.ui.fragment.task;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.bean.WaybillInfo;
import com.alvinex.freighthelper.ui.activity.me.contact.StoreListActivity;
import com.alvinex.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillInputActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillRecordActivity;
import com.alvinex.freighthelper.ui.activity.task.WaybillScanActivity;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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

    private Unbinder unbinder;
    /**
     * Must stay in step with the adapter, because the click handler indexes it by row position;
     * load() replaces both together.
     */
    private List<WaybillInfo> waybills = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        rv_list.setOnItemClickListener((parent, item, position, id) -> {
            WaybillInfo waybill = waybills.get(position);
            TaskPointInfo point = new TaskPointInfo();
            // Uses the waybill's order number, or its own number when that is null. No other point
            // field is set, so the detail screen shows what TaskPointInfo.from makes of that.
            point.orderNumber = waybill.orderNumber != null ? waybill.orderNumber : waybill.number;
            startActivity(point.putTo(new Intent(getActivity(), TaskPointDetailActivity.class)));
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            load();
            // load() runs synchronously, so the refresh spinner can be stopped right after it.
            mRefreshLayout.setRefreshing(false);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the bindings are released here.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void load() {
        waybills = WaybillInfo.loadAll();
        List<String> numbers = new ArrayList<>();
        for (WaybillInfo waybill : waybills) {
            numbers.add(waybill.number);
        }
        rv_list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, numbers));
        // The empty-task view shows only when loadAll returned no waybills.
        prl_emptytask.setVisibility(waybills.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void JumpToSelectCompanyActivity() {
        startActivity(new Intent(getActivity(), StoreListActivity.class));
    }

    void JumpToScanActivity() {
        // Opened without extras, so an upload from there passes a null order number.
        startActivity(new Intent(getActivity(), WaybillScanActivity.class));
    }

    void JumpToSearchTaskActivity() {
        startActivity(new Intent(getActivity(), WaybillInputActivity.class));
    }

    void JumpToFinishActivity() {
        startActivity(new Intent(getActivity(), WaybillRecordActivity.class));
    }

    void netReLoad() {
        // The failure banner is hidden before reloading.
        prl_netfail.setVisibility(View.GONE);
        load();
    }

    void netReLoad3() {
        // The warning banner is hidden before reloading.
        prl_netwarning.setVisibility(View.GONE);
        load();
    }
}
