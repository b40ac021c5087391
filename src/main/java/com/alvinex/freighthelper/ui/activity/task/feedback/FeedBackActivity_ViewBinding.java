/*
 * Fills FeedBackActivity's view fields from a root view, makes the left title icon call Finish on
 * debounced clicks, and unbind reverses both; the constructor must run first.
 */
package com.alvinex.freighthelper.ui.activity.task.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View ivTitleleftView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'iv_titleleft' and method 'Finish'");
    target.iv_titleleft = Utils.castView(view, R.id.iv_titleleft, "field 'iv_titleleft'", ImageView.class);
    ivTitleleftView = view;
    // Debouncing ignores rapid repeat clicks, so Finish isn't run several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Finish();
      }
    });
    target.iv_titleright = Utils.findRequiredViewAsType(source, R.id.iv_titleright, "field 'iv_titleright'", ImageView.class);
    // Field pb_waiting is bound to id rl_progresslayout.
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.rl_progresslayout, "field 'pb_waiting'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Calling unbind a second time fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_title = null;
    target.iv_titleleft = null;
    target.iv_titleright = null;
    target.pb_waiting = null;

    // Dropping the listener releases its reference to target.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
  }
}
