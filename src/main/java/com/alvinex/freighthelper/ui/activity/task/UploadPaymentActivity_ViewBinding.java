/*
 * Wires the views of UploadPaymentActivity's inflated layout into that activity's fields, and
 * sends clicks on seven of them to its single onClick(View). The constructor looks up each id
 * under the source view and casts it to the field's declared type. For each clickable view it also
 * keeps its own View reference, so that unbind() can detach the listener later. unbind() must run
 * at most once after construction: it nulls every field on the activity, removes the seven
 * listeners and clears its own references, and a second call throws.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class UploadPaymentActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private UploadPaymentActivity target;

  /**
   * This and the six View fields below hold the clickable views apart from the activity's fields.
   * unbind() nulls the activity's fields first and still needs these references to remove the
   * click listeners.
   */
  private View ivTitleleftView;

  private View ivTitlerightView;

  private View tvCheckscanrecordView;

  private View pllPaywayView;

  private View pllRefundreasonView;

  private View tvStarttransView;

  private View tvSelectadrView;

  /**
   * Butter Knife's required lookups throw IllegalStateException when an id is absent under source,
   * and castView throws when the view is not the declared class. The quoted field and method names
   * appear only in those exception messages. So a layout missing any of these ids, or using
   * another class for one, fails here in the constructor rather than later.
   */
  public UploadPaymentActivity_ViewBinding(final UploadPaymentActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View first so the same reference can be cast into the
    // activity field and also kept in ivTitleleftView for unbind().
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. Every clickable view here forwards to the same onClick(View), so the activity
    // has to tell them apart by the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    // No extra reference is kept because there is no listener to remove later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titleright, "field 'ivTitleright' and method 'onClick'");
    target.ivTitleright = Utils.castView(view, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    ivTitlerightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_goodinfo, "field 'tvGoodinfo'", TextView.class);
    // A TextView wired for clicks in the same way as the title icons, reaching the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord' and method 'onClick'");
    target.tvCheckscanrecord = Utils.castView(view, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord'", TextView.class);
    tvCheckscanrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lvGoodinfo, gvGoodreceipt and gvGoodpic must be the app's NoScrollGridView in the layout, or
    // the cast fails.
    target.lvGoodinfo = Utils.findRequiredViewAsType(source, R.id.lv_goodinfo, "field 'lvGoodinfo'", NoScrollGridView.class);
    target.pllGoodinfo = Utils.findRequiredViewAsType(source, R.id.pll_goodinfo, "field 'pllGoodinfo'", PercentLinearLayout.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    // The listener sits on the whole PercentLinearLayout row, not only on tvPayway. A tap anywhere
    // in that row therefore reaches onClick.
    view = Utils.findRequiredView(source, R.id.pll_payway, "field 'pllPayway' and method 'onClick'");
    target.pllPayway = Utils.castView(view, R.id.pll_payway, "field 'pllPayway'", PercentLinearLayout.class);
    pllPaywayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShouldreceive = Utils.findRequiredViewAsType(source, R.id.tv_shouldreceive, "field 'tvShouldreceive'", TextView.class);
    // Only the field is assigned here. No text listener is attached to etRealreceive or, further
    // down, to etRemark.
    target.etRealreceive = Utils.findRequiredViewAsType(source, R.id.et_realreceive, "field 'etRealreceive'", EditText.class);
    target.pllFeeinfo = Utils.findRequiredViewAsType(source, R.id.pll_feeinfo, "field 'pllFeeinfo'", PercentLinearLayout.class);
    target.tvRefundamount = Utils.findRequiredViewAsType(source, R.id.tv_refundamount, "field 'tvRefundamount'", TextView.class);
    target.tvRefundreason = Utils.findRequiredViewAsType(source, R.id.tv_refundreason, "field 'tvRefundreason'", TextView.class);
    // Same row-level click binding as pllPayway, here for the refund-reason row.
    view = Utils.findRequiredView(source, R.id.pll_refundreason, "field 'pllRefundreason' and method 'onClick'");
    target.pllRefundreason = Utils.castView(view, R.id.pll_refundreason, "field 'pllRefundreason'", PercentLinearLayout.class);
    pllRefundreasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gvGoodreceipt = Utils.findRequiredViewAsType(source, R.id.gv_goodreceipt, "field 'gvGoodreceipt'", NoScrollGridView.class);
    target.gvGoodpic = Utils.findRequiredViewAsType(source, R.id.gv_goodpic, "field 'gvGoodpic'", NoScrollGridView.class);
    target.pllPic = Utils.findRequiredViewAsType(source, R.id.pll_pic, "field 'pllPic'", PercentLinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
    // Only tvStarttrans gets a listener. Its surrounding pllStarttransportingBtn is bound as a
    // field without one.
    view = Utils.findRequiredView(source, R.id.tv_starttrans, "field 'tvStarttrans' and method 'onClick'");
    target.tvStarttrans = Utils.castView(view, R.id.tv_starttrans, "field 'tvStarttrans'", TextView.class);
    tvStarttransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pllStarttransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_starttransporting_btn, "field 'pllStarttransportingBtn'", PercentLinearLayout.class);
    target.tvHintPayinfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_payinfo, "field 'tvHintPayinfo'", TextView.class);
    target.tvHintReturninfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_returninfo, "field 'tvHintReturninfo'", TextView.class);
    target.tvHintRecpic = Utils.findRequiredViewAsType(source, R.id.tv_hint_recpic, "field 'tvHintRecpic'", TextView.class);
    // pllRecpic is a PercentRelativeLayout, unlike the other pll containers, which are
    // PercentLinearLayout. Changing the layout class for this id breaks the cast.
    target.pllRecpic = Utils.findRequiredViewAsType(source, R.id.pll_recpic, "field 'pllRecpic'", PercentRelativeLayout.class);
    target.pllReturnInfo = Utils.findRequiredViewAsType(source, R.id.pll_return_info, "field 'pllReturnInfo'", PercentLinearLayout.class);
    target.tvRecnumhint = Utils.findRequiredViewAsType(source, R.id.tv_recnumhint, "field 'tvRecnumhint'", TextView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    target.tvWordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordcount'", TextView.class);
    target.tvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tvInputHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selectadr, "field 'tvSelectadr' and method 'onClick'");
    target.tvSelectadr = Utils.castView(view, R.id.tv_selectadr, "field 'tvSelectadr'", TextView.class);
    tvSelectadrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names such as svroot and pll_adrmark are used exactly as the activity declares them.
    target.svroot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svroot'", ScrollView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.pll_adrmark = Utils.findRequiredViewAsType(source, R.id.pll_adrmark, "field 'pll_adrmark'", PercentLinearLayout.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_pointname = Utils.findRequiredViewAsType(source, R.id.tv_pointname, "field 'tv_pointname'", TextView.class);
    target.tv_kcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tv_kcode'", TextView.class);
  }

  /**
   * The order is: take the target, refuse if it is already cleared, mark it cleared, null the
   * activity's fields, then remove the listeners and drop the held views.
   */
  @Override
  public void unbind() {
    UploadPaymentActivity target = this.target;
    // A second unbind() throws instead of doing nothing. Calling it from two lifecycle callbacks
    // would crash the app.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any activity code that reads these fields sees null.
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.ivTitleright = null;
    target.tvGoodinfo = null;
    target.tvCheckscanrecord = null;
    target.lvGoodinfo = null;
    target.pllGoodinfo = null;
    target.tvPayway = null;
    target.pllPayway = null;
    target.tvShouldreceive = null;
    target.etRealreceive = null;
    target.pllFeeinfo = null;
    target.tvRefundamount = null;
    target.tvRefundreason = null;
    target.pllRefundreason = null;
    target.gvGoodreceipt = null;
    target.gvGoodpic = null;
    target.pllPic = null;
    target.etRemark = null;
    target.pllRemark = null;
    target.tvStarttrans = null;
    target.pllStarttransportingBtn = null;
    target.tvHintPayinfo = null;
    target.tvHintReturninfo = null;
    target.tvHintRecpic = null;
    target.pllRecpic = null;
    target.pllReturnInfo = null;
    target.tvRecnumhint = null;
    target.tvPicnumhint = null;
    target.tvWordcount = null;
    target.tvInputHint = null;
    target.tvSelectadr = null;
    target.svroot = null;
    target.tvAddress = null;
    target.pll_adrmark = null;
    target.iv_type = null;
    target.tv_pointname = null;
    target.tv_kcode = null;

    // Each listener captured the activity through the final constructor parameter. Removing the
    // listeners ends that view-to-activity reference and stops a late click from reaching onClick
    // on an activity whose fields are now null.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    ivTitlerightView.setOnClickListener(null);
    ivTitlerightView = null;
    tvCheckscanrecordView.setOnClickListener(null);
    tvCheckscanrecordView = null;
    pllPaywayView.setOnClickListener(null);
    pllPaywayView = null;
    pllRefundreasonView.setOnClickListener(null);
    pllRefundreasonView = null;
    tvStarttransView.setOnClickListener(null);
    tvStarttransView = null;
    tvSelectadrView.setOnClickListener(null);
    tvSelectadrView = null;
  }
}
