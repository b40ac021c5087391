/*
 * Binds the map container of the simulation activity to its mMapLayout field when constructed, and
 * nulls that field on unbind, which may run only once.
 */
package com.alvinex.freighthelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;

public class SimunlationActivity_ViewBinding implements Unbinder {
  private SimunlationActivity target;

  public SimunlationActivity_ViewBinding(SimunlationActivity target, View source) {
    this.target = target;

    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.bussiness_simunaltion_map, "field 'mMapLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimunlationActivity target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapLayout = null;
  }
}
