/*
 * Edits one store contact record. When the intent carries a store as JSON, the form is filled from
 * it and the screen is retitled for correcting it. Otherwise editing starts from an empty
 * ContactsInfo. The same `store` object is shared by onCreate, the position callback and the save
 * step, so coordinates from the picker and the typed fields end up in one record. Saving needs a
 * non-empty store name; it copies every form field back, calls keep() on the record and closes the
 * screen.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.alvinex.freighthelper.utils.CurrentPosition;
import com.alvinex.freighthelper.utils.GsonTool;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreUploadActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    TextView tvRightright;
    TextView tvCompany;
    TextView tvPcd;
    TextView tv11;
    TextView tvStoreinputhint;
    TextView tvStorecodeinputhint;
    EditText etStore;
    EditText tvPosition;
    EditText etStorecode;
    ImageView ivSelectposition;
    TextView tvKcode;
    PercentLinearLayout llKcode;
    TextView tv13;
    TextView tvNameinputhint;
    TextView tv_pichint;
    EditText etName;
    TextView tv14;
    TextView tvPhoneinputhint;
    EditText etPhone;
    NoScrollGridView gvPic;
    TextView tvPicnumhint;
    EditText etRemark;
    TextView tvWordcount;
    PercentLinearLayout pllRemark;
    PercentRelativeLayout pbWaiting;

    /**
     * The record being edited; it is never null after onCreate, because a null parse result is
     * replaced by a new empty ContactsInfo.
     */
    private ContactsInfo store;

    @Override
    public int getLayoutId() {
        return R.layout.a_store_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the counter on every text change as "<length>/200"; for example, 37 characters
        // show "37/200". The 200 is only displayed here.
        etRemark.addTextChangedListener(StoreListActivity.afterTextChanged(
                () -> tvWordcount.setText(etRemark.length() + "/200")));
        store = GsonTool.getInstance().fromJson(getIntent().getStringExtra(StoreListActivity.EXTRA_STORE),
                ContactsInfo.class);
        // New-record case: returning here skips the retitle and the field filling, so the layout's
        // own title and blank fields stay. lat and lng keep ContactsInfo's defaults until a
        // position is picked.
        if (store == null) {
            store = new ContactsInfo();
            return;
        }
        tvTitle.setText("门店纠错");
        tvCompany.setText(store.company);
        etStore.setText(store.name);
        etStorecode.setText(store.code);
        tvPosition.setText(store.position);
        tvKcode.setText(store.kcode);
        etName.setText(store.contact);
        etPhone.setText(store.phone);
        etRemark.setText(store.remark);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_selectposition:
                // The coordinates go straight into the record, but the address and the K-code
                // (derived from lat/lng by CurrentPosition.kcode) go only into the views. They
                // reach the record when the save step copies the views back.
                CurrentPosition.get(this, (lat, lng, address) -> {
                    store.lat = lat;
                    store.lng = lng;
                    tvPosition.setText(address);
                    tvKcode.setText(CurrentPosition.kcode(lat, lng));
                });
                break;
            case R.id.tv_rightright:
                // Trimmed first, so a name of only spaces counts as empty; the toast and break
                // leave the record untouched and the screen open.
                String name = etStore.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入门店名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                store.name = name;
                store.code = etStorecode.getText().toString().trim();
                store.position = tvPosition.getText().toString().trim();
                // The K-code and the remark are copied without trimming, unlike the other fields.
                store.kcode = tvKcode.getText().toString();
                store.contact = etName.getText().toString().trim();
                store.phone = etPhone.getText().toString().trim();
                store.remark = etRemark.getText().toString();
                store.company = tvCompany.getText().toString().trim();
                // keep() runs only after every field has been copied, so the saved record holds
                // the edited values; finish() follows so the screen closes on save.
                store.keep();
                finish();
                break;
        }
    }
}
