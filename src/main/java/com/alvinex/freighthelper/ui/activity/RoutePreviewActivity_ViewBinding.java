/*
 * Binds the route preview activity's views. The constructor finds each required view in source by
 * id, stores it in the matching field of target, and wires the btn_to_project button to
 * target.onclick. unbind undoes this by nulling the fields and detaching the click listener, and
 * it may run only once per binding.
 */
package com.alvinex.freighthelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;

public class RoutePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private RoutePreviewActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnToProjectView;

  public RoutePreviewActivity_ViewBinding(final RoutePreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id or it is not the given type; the quoted string names the field
    // in that error.
    target.mNavigate = Utils.findRequiredViewAsType(source, R.id.bussiness_navigate_layout, "field 'mNavigate'", RelativeLayout.class);
    target.mSimunlation = Utils.findRequiredViewAsType(source, R.id.bussiness_simulation_layout, "field 'mSimunlation'", RelativeLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.bussiness_path_start, "field 'mTvStart'", TextView.class);
    target.mTvDest = Utils.findRequiredViewAsType(source, R.id.bussiness_path_dest, "field 'mTvDest'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.path_distance, "field 'mTvDistance'", TextView.class);
    target.mTvLimitNum = Utils.findRequiredViewAsType(source, R.id.bussiness_path_limtnum, "field 'mTvLimitNum'", TextView.class);
    target.mTvStationNum = Utils.findRequiredViewAsType(source, R.id.bussiness_path_stationnum, "field 'mTvStationNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.bussiness_path_time, "field 'mTvTime'", TextView.class);
    target.mTvBussinessroute = Utils.findRequiredViewAsType(source, R.id.tv_business_route, "field 'mTvBussinessroute'", TextView.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.bussiness_path_map, "field 'mMapLayout'", FrameLayout.class);
    // The quoted string names the handler method in the error raised when the button is missing.
    view = Utils.findRequiredView(source, R.id.btn_to_project, "method 'onclick'");
    btnToProjectView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoutePreviewActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigate = null;
    target.mSimunlation = null;
    target.mTvStart = null;
    target.mTvDest = null;
    target.mTvDistance = null;
    target.mTvLimitNum = null;
    target.mTvStationNum = null;
    target.mTvTime = null;
    target.mTvBussinessroute = null;
    target.mMapLayout = null;

    // Removing the listener drops the anonymous class's hold on target, so the activity is not
    // kept alive through the button.
    btnToProjectView.setOnClickListener(null);
    btnToProjectView = null;
  }
}
