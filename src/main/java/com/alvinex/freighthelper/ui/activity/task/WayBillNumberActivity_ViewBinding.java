/*
 * Binds WayBillNumberActivity's views into its fields and routes clicks on four views to its
 * lowercase onclick(View). Three of the clickable views also fill fields on the activity; the
 * fourth, btn_re_scan, is held only here. unbind() nulls the seven fields, removes all four
 * listeners and throws if it is called twice.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;

public class WayBillNumberActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind(), which is how a repeated call is detected.
     */
    private WayBillNumberActivity target;

    private View btnAutoScanView;

    private View tvCheckRecordView;

    private View imgBackView;

    private View btnReScanView;

    /**
     * Every lookup is required. If btn_auto_scan, btn_re_scan or any other id is missing from the
     * layout, or has the wrong class, construction throws IllegalStateException.
     */
    public WayBillNumberActivity_ViewBinding(final WayBillNumberActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_auto_scan, "field 'mBtnAutoScan' and method 'onclick'");
        target.mBtnAutoScan = Utils.castView(view, R.id.btn_auto_scan, "field 'mBtnAutoScan'", Button.class);
        btnAutoScanView = view;
        // All four listeners call the same onclick(View), so the activity branches on the view it
        // is given. The debouncing listener drops a click that arrives while an earlier one is
        // still dispatching.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // mTvScanNum, mTvTotalNum and mProgressBar get no listener. This binding only assigns
        // them; it writes no values to them.
        target.mTvScanNum = Utils.findRequiredViewAsType(source, R.id.tv_scan_num, "field 'mTvScanNum'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_check_record, "field 'mTvCheckRecord' and method 'onclick'");
        target.mTvCheckRecord = Utils.castView(view, R.id.tv_check_record, "field 'mTvCheckRecord'", TextView.class);
        tvCheckRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onclick'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_re_scan has no field on the activity and is bound only for its click. That makes
        // btnReScanView the only reference unbind() can use to remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_re_scan, "method 'onclick'");
        btnReScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WayBillNumberActivity target = this.target;
        // A second unbind() throws IllegalStateException rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAutoScan = null;
        target.mTvScanNum = null;
        target.mTvTotalNum = null;
        target.mProgressBar = null;
        target.mTvCheckRecord = null;
        target.mImgBack = null;
        target.mTvTitle = null;

        // Listeners are removed after the fields are nulled because these held View references,
        // not the activity fields, are what reach the views now.
        btnAutoScanView.setOnClickListener(null);
        btnAutoScanView = null;
        tvCheckRecordView.setOnClickListener(null);
        tvCheckRecordView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        // btn_re_scan has no activity field to clear, so this stored reference is the only cleanup
        // it gets.
        btnReScanView.setOnClickListener(null);
        btnReScanView = null;
    }
}
