/*
 * Binds the activity's required map container to its field when constructed, and clears it on
 * unbind; keeping the target only until unbind makes a second unbind call throw.
 */
package com.alvinex.freighthelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.alvinex.freighthelper.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigatorActivity_ViewBinding implements Unbinder {
  private NavigatorActivity target;

  public NavigatorActivity_ViewBinding(NavigatorActivity target, View source) {
    this.target = target;

    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NavigatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so any later unbind hits the check above.
    this.target = null;

    target.mMapLayout = null;
  }
}
