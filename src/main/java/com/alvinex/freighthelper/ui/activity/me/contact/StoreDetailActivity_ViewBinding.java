/*
 * Wires the store detail screen's views into fields of a StoreDetailActivity and sends taps on
 * four of them to its single onClick method, using ButterKnife's binding helpers. The constructor
 * looks up every id under the given root view and casts it to the field's declared type. Where a
 * click handler is needed, it attaches a debouncing listener and keeps the view in a field here.
 * unbind undoes both steps exactly once: it nulls the activity's view fields, then detaches the
 * listeners through the stored views.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private StoreDetailActivity target;

  /**
   * Kept only so unbind can detach the listener. The listener captures the activity, so leaving it
   * attached would keep the activity reachable from the view.
   */
  private View titleLeftImgView;

  private View llErrorcorrectionView;

  private View llNaviView;

  private View llCallView;

  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception carrying this description if the layout has no view with this id, so
    // every bound id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.titleLeftImg, "field 'titleLeftImg' and method 'onClick'");
    target.titleLeftImg = Utils.castView(view, R.id.titleLeftImg, "field 'titleLeftImg'", ImageView.class);
    titleLeftImgView = view;
    // A debounced listener drops a tap that arrives while an earlier debounced tap is still
    // pending. All four listeners forward to the same onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.titleRightImg, "field 'titleRightImg'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.tvNamefirst = Utils.findRequiredViewAsType(source, R.id.tv_namefirst, "field 'tvNamefirst'", TextView.class);
    target.tvStorename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStorename'", TextView.class);
    target.tvCorpname = Utils.findRequiredViewAsType(source, R.id.tv_corpname, "field 'tvCorpname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvKcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_errorcorrection, "field 'llErrorcorrection' and method 'onClick'");
    target.llErrorcorrection = Utils.castView(view, R.id.ll_errorcorrection, "field 'llErrorcorrection'", PercentRelativeLayout.class);
    llErrorcorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi, "field 'llNavi' and method 'onClick'");
    target.llNavi = Utils.castView(view, R.id.ll_navi, "field 'llNavi'", PercentRelativeLayout.class);
    llNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", PercentRelativeLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", PercentLinearLayout.class);
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // The reference is cleared before anything else, so a second unbind finds null here and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftImg = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightText = null;
    target.tvNamefirst = null;
    target.tvStorename = null;
    target.tvCorpname = null;
    target.tvAddress = null;
    target.tvKcode = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvRemake = null;
    target.llErrorcorrection = null;
    target.llNavi = null;
    target.llCall = null;
    target.ll_remark = null;

    // Listeners are removed after the fields are nulled. These stored references are the only ones
    // left that can reach the clickable views.
    titleLeftImgView.setOnClickListener(null);
    titleLeftImgView = null;
    llErrorcorrectionView.setOnClickListener(null);
    llErrorcorrectionView = null;
    llNaviView.setOnClickListener(null);
    llNaviView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
  }
}
