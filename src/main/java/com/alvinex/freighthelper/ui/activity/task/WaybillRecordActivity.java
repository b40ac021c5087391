/*
 * Lists the number of every stored waybill, one per row, in the order loadAll returns them and
 * without filtering by task point.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.WaybillInfo;

import java.util.ArrayList;
import java.util.List;

public class WaybillRecordActivity extends BaseButterKnifeActivity {

    ImageView mImgBack;
    TextView mTvTitle;
    ListView mLvRecord;

    @Override
    public int getLayoutId() {
        return R.layout.a_waybill_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> numbers = new ArrayList<>();
        for (WaybillInfo waybill : WaybillInfo.loadAll()) {
            numbers.add(waybill.number);
        }
        // The list is built once in onCreate, so waybills kept while this screen is open appear
        // only after it is reopened.
        mLvRecord.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));
    }

    void onReturn() {
        finish();
    }
}
