/*
 * Binds WaybillScanActivity's title bar, camera surface, viewfinder overlay and two mode layouts
 * into its fields, and routes clicks on three views to its onClick(View). Only input_layout among
 * the mode layouts is clickable here; scan_layout is bound as a plain field. unbind() clears the
 * seven fields and removes the three listeners, and a second call throws.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.zxing.view.ViewfinderView;

public class WaybillScanActivity_ViewBinding implements Unbinder {

    private WaybillScanActivity target;

    /**
     * This and the next two View fields hold the clickable views so unbind() can remove their
     * listeners after the activity fields are nulled.
     */
    private View imgBackView;

    private View imgRightView;

    private View inputLayoutView;

    /**
     * Every lookup is required. A missing id, or a view of another class, for example a
     * view_finder_view that is not the ViewfinderView from com.zxing.view, throws
     * IllegalStateException here.
     */
    public WaybillScanActivity_ViewBinding(final WaybillScanActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        // The three listeners share onClick(View), so the activity branches on the view passed in.
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onClick'");
        target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The SurfaceView and ViewfinderView are only assigned here. Nothing in this binding
        // starts or configures them.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
        target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.view_finder_view, "field 'mViewfinderView'", ViewfinderView.class);
        view = Utils.findRequiredView(source, R.id.input_layout, "field 'mInputLayout' and method 'onClick'");
        target.mInputLayout = Utils.castView(view, R.id.input_layout, "field 'mInputLayout'", ViewGroup.class);
        inputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // scan_layout gets no listener in this class, while input_layout does.
        target.mScanLayout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'mScanLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        WaybillScanActivity target = this.target;
        // Throws if unbind() already ran, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mImgRight = null;
        target.mTvTitle = null;
        target.mSurfaceView = null;
        target.mViewfinderView = null;
        target.mInputLayout = null;
        target.mScanLayout = null;

        // The listeners are detached so that a late click cannot call onClick on an activity whose
        // view fields are now null.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        inputLayoutView.setOnClickListener(null);
        inputLayoutView = null;
    }
}
