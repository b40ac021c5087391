/*
 * Shows one store passed as JSON in the Intent, and offers navigation, dialling and correction. On
 * each resume the store is parsed again and swapped for the kept copy with the same id, so a
 * correction saved from the upload screen shows on return.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.activity.RoutePreviewActivity;
import com.alvinex.freighthelper.utils.GsonTool;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreDetailActivity extends BaseButterKnifeActivity {

    ImageView titleLeftImg;
    TextView titleText;
    ImageView titleRightImg;
    TextView titleRightText;
    TextView tvNamefirst;
    TextView tvStorename;
    TextView tvCorpname;
    TextView tvAddress;
    TextView tvKcode;
    TextView tvContact;
    TextView tvPhone;
    TextView tvRemake;
    PercentRelativeLayout llErrorcorrection;
    PercentRelativeLayout llNavi;
    PercentRelativeLayout llCall;
    PercentLinearLayout ll_remark;

    private ContactsInfo store;

    @Override
    public int getLayoutId() {
        return R.layout.a_store_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parsed on every resume rather than once, so the kept-store lookup runs again each time
        // the screen comes back.
        store = GsonTool.getInstance().fromJson(getIntent().getStringExtra(StoreListActivity.EXTRA_STORE),
                ContactsInfo.class);
        // a correction made from here replaces the kept store
        for (ContactsInfo kept : ContactsInfo.loadAll()) {
            // Every kept store has an id, because keep() assigns one before saving.
            if (kept.id.equals(store.id)) {
                store = kept;
            }
        }
        // The first character of the name; an empty name throws here.
        tvNamefirst.setText(store.name.substring(0, 1));
        tvStorename.setText(store.name);
        tvCorpname.setText(store.code);
        tvAddress.setText(store.position);
        tvKcode.setText(store.kcode);
        tvContact.setText(store.contact);
        tvPhone.setText(store.phone);
        tvRemake.setText(store.remark);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImg:
                finish();
                break;
            case R.id.ll_navi:
                // A store without a position has lat and lng of 0, which RoutePreviewActivity
                // takes as no destination position.
                startActivity(RoutePreviewActivity.putDestination(new Intent(this, RoutePreviewActivity.class),
                        store.name, store.lat, store.lng));
                break;
            case R.id.ll_call:
                // ACTION_DIAL opens the dialler with the number filled in and does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.phone)));
                break;
            case R.id.ll_errorcorrection:
                // The shown store goes over as JSON under the same extra key, with its id
                // included.
                startActivity(new Intent(this, StoreUploadActivity.class)
                        .putExtra(StoreListActivity.EXTRA_STORE, GsonTool.getInstance().toJson(store)));
                break;
        }
    }
}
