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

/**
 * Binds WayBillNumberActivity's views and sends four clicks to its lowercase onclick(View), which
 * has to branch on the view id. A missing id or a wrong view class throws IllegalStateException
 * during construction.
 */
public class WayBillNumberActivity_ViewBinding implements Unbinder {

    private WayBillNumberActivity target;

    private View view2131559045;

    private View view2131559039;

    private View view2131558683;

    private View view2131559046;

    public WayBillNumberActivity_ViewBinding(final WayBillNumberActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_auto_scan, "field 'mBtnAutoScan' and method 'onclick'");
        target.mBtnAutoScan = Utils.castView(view, R.id.btn_auto_scan, "field 'mBtnAutoScan'", Button.class);
        view2131559045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mTvScanNum = Utils.findRequiredViewAsType(source, R.id.tv_scan_num, "field 'mTvScanNum'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_check_record, "field 'mTvCheckRecord' and method 'onclick'");
        target.mTvCheckRecord = Utils.castView(view, R.id.tv_check_record, "field 'mTvCheckRecord'", TextView.class);
        view2131559039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onclick'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        view2131558683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_re_scan has no field on the activity and is bound only for its click. That makes
        // view2131559046 the only reference unbind() can use to remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_re_scan, "method 'onclick'");
        view2131559046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    /**
     * Single use. target is nulled first so a second call throws. After that, the four listeners,
     * each holding the activity, are detached.
     */
    @Override
    public void unbind() {
        WayBillNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAutoScan = null;
        target.mTvScanNum = null;
        target.mTvTotalNum = null;
        target.mProgressBar = null;
        target.mTvCheckRecord = null;
        target.mImgBack = null;
        target.mTvTitle = null;

        view2131559045.setOnClickListener(null);
        view2131559045 = null;
        view2131559039.setOnClickListener(null);
        view2131559039 = null;
        view2131558683.setOnClickListener(null);
        view2131558683 = null;
        view2131559046.setOnClickListener(null);
        view2131559046 = null;
    }
}
