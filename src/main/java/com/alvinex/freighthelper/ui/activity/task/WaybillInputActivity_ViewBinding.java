/*
 * Binds WaybillInputActivity's views into its fields and routes clicks on five views to its
 * onClick(View). Two of the clickable views are ViewGroup containers, input_layout and
 * scan_layout, so the whole area of each reacts to taps. The constructor keeps its own reference
 * to each clickable view. unbind() clears the ten activity fields, then uses those references to
 * remove the listeners, and throws if called again.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;

public class WaybillInputActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind(), which is how a repeated call is detected.
     */
    private WaybillInputActivity target;

    private View tvCheckRecordView;

    private View imgBackView;

    private View btnUploadView;

    private View inputLayoutView;

    private View scanLayoutView;

    /**
     * Each required lookup throws IllegalStateException if the id is missing under source or the
     * view is not of the cast type. That makes the layout's ids and classes a precondition of
     * construction.
     */
    public WaybillInputActivity_ViewBinding(final WaybillInputActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_check_record, "field 'mTvCheckRecord' and method 'onClick'");
        target.mTvCheckRecord = Utils.castView(view, R.id.tv_check_record, "field 'mTvCheckRecord'", TextView.class);
        tvCheckRecordView = view;
        // All five listeners share the activity's onClick(View), which has to distinguish the
        // clicked view itself. The debouncing listener drops a click that arrives while an earlier
        // one is still being dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onClick'");
        target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
        btnUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'mEdtNumber'", EditText.class);
        // img_right is bound here as a field only. WaybillScanActivity's binding attaches a click
        // listener to the same id.
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.input_layout, "field 'mInputLayout' and method 'onClick'");
        // The cast is only to ViewGroup, so any layout container class under this id satisfies it.
        // The same holds for scan_layout.
        target.mInputLayout = Utils.castView(view, R.id.input_layout, "field 'mInputLayout'", ViewGroup.class);
        inputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_layout, "field 'mScanLayout' and method 'onClick'");
        target.mScanLayout = Utils.castView(view, R.id.scan_layout, "field 'mScanLayout'", ViewGroup.class);
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mImgScan and mImgInput get no listener of their own and are assigned as fields only.
        target.mImgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'mImgScan'", ImageView.class);
        target.mImgInput = Utils.findRequiredViewAsType(source, R.id.img_input, "field 'mImgInput'", ImageView.class);
    }

    @Override
    public void unbind() {
        WaybillInputActivity target = this.target;
        // A second call throws because the target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCheckRecord = null;
        target.mImgBack = null;
        target.mBtnUpload = null;
        target.mEdtNumber = null;
        target.mImgRight = null;
        target.mTvTitle = null;
        target.mInputLayout = null;
        target.mScanLayout = null;
        target.mImgScan = null;
        target.mImgInput = null;

        // Removing the listeners drops the references each anonymous listener holds to the
        // activity. The held View fields are then cleared too.
        tvCheckRecordView.setOnClickListener(null);
        tvCheckRecordView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
        inputLayoutView.setOnClickListener(null);
        inputLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
    }
}
