/*
 * Binds the back image, title and record list of WaybillRecordActivity, with a click on the back
 * image calling onReturn(). onReturn() takes no argument: this is the only click binding here, so
 * the handler never needs to know which view was tapped. unbind() nulls the three fields and
 * removes the one listener, and it throws if the bindings were already cleared.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;

/**
 * If img_back, tv_title or lv_record is missing from the layout, or is not the expected class,
 * construction throws IllegalStateException.
 */
public class WaybillRecordActivity_ViewBinding implements Unbinder {

    private WaybillRecordActivity target;

    /**
     * Kept so unbind() can remove the back image's listener after the activity's mImgBack has been
     * nulled.
     */
    private View imgBackView;

    public WaybillRecordActivity_ViewBinding(final WaybillRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onReturn'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReturn();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    }

    @Override
    public void unbind() {
        WaybillRecordActivity target = this.target;
        // Calling unbind() a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
        target.mLvRecord = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
