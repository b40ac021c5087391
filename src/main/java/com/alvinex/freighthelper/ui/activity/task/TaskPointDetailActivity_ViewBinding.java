/*
 * Binds the views of the task point detail layout to fields of TaskPointDetailActivity, wires
 * click handling, and later undoes both. The constructor looks up each required id under a source
 * root view, casts it to the type the activity field declares, and stores it on the activity.
 * Views that take clicks are also kept in this binder's own fields and given a debounced listener
 * that forwards to the activity's onClick. unbind is called once, after construction: it nulls the
 * activity's view fields, then removes each listener and drops the cached views.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.view.View;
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

/**
 * Holds two kinds of state. The activity reference doubles as the bound/unbound flag. There is one
 * View per clickable id, which exists only so unbind can still reach those views after the
 * activity's own fields are cleared.
 */
public class TaskPointDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind sets it to null and tests it to
   * detect a repeated call.
   */
  private TaskPointDetailActivity target;

  /**
   * Clickable views are cached here as plain View rather than typed, since unbind only needs
   * setOnClickListener; views without a click handler, such as tvTitle, get no field in this
   * binder.
   */
  private View ivTitleleftView;

  private View tvGetpostionView;

  private View tvStartnaviView;

  private View ivTitlerightView;

  private View tvKcodeView;

  private View tvSendphoneView;

  private View tvTophoneView;

  private View tvCheckscanrecordView;

  private View tvStarttransView;

  private View tvStoptransView;

  private View tvFinishtransView;

  private View tvSimplephoneView;

  private View tvSimplephone2View;

  private View prlTaskpointView;

  private View pbWaitingView;

  private View tvTitlerightView;

  private View tvTitleright2View;

  private View prlLookFeedbackView;

  /**
   * Runs the lookups in a fixed order and stops at the first failure. If an id is absent under
   * source, or the found view has a different class than the field expects, Utils throws
   * IllegalStateException. Activity fields assigned before that point stay set, later ones stay
   * null, and later views get no listener. source must be a root that contains all of these ids.
   */
  public TaskPointDetailActivity_ViewBinding(final TaskPointDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable id, so the one found instance feeds the cast, the cache field and
    // setOnClickListener.
    View view;
    // The quoted text names the field and method that need this id. ButterKnife puts it in the
    // exception message when the id is not found, which is how a missing layout element is traced
    // back to this binding.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    // castView checks the found view against ImageView.class and throws if the layout uses another
    // class. Changing the element's class in the layout therefore means changing the field type in
    // the activity and here together.
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // In ButterKnife that guard is one static flag shared by all debouncing listeners, re-enabled
    // by a runnable posted to the main thread. A fast double tap, or taps on two different buttons
    // in the same moment, therefore yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same target.onClick(View), so that method must branch
        // on v's id. The listener captures target and keeps the activity reachable until unbind
        // detaches it.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step. It is used for ids that need
    // only a field and no listener, so nothing about them is cached for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getpostion, "field 'tvGetpostion' and method 'onClick'");
    target.tvGetpostion = Utils.castView(view, R.id.tv_getpostion, "field 'tvGetpostion'", TextView.class);
    tvGetpostionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startnavi, "field 'tvStartnavi' and method 'onClick'");
    target.tvStartnavi = Utils.castView(view, R.id.tv_startnavi, "field 'tvStartnavi'", TextView.class);
    tvStartnaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titleright, "field 'ivTitleright' and method 'onClick'");
    target.ivTitleright = Utils.castView(view, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    ivTitlerightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvPointname = Utils.findRequiredViewAsType(source, R.id.tv_pointname, "field 'tvPointname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // tvKcode receives clicks, whereas tvKcodehint, bound much later, only gets a field. Each is
    // an independent lookup, so their relative order here does not matter.
    view = Utils.findRequiredView(source, R.id.tv_kcode, "field 'tvKcode' and method 'onClick'");
    target.tvKcode = Utils.castView(view, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
    tvKcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // Only the text view tv_simplephone is wired for clicks. This image view is bound for field
    // access alone, so onClick never sees its id through this binding.
    target.ivsimplephone = Utils.findRequiredViewAsType(source, R.id.iv_simplephone, "field 'ivsimplephone'", ImageView.class);
    target.pllNavi = Utils.findRequiredViewAsType(source, R.id.pll_navi, "field 'pllNavi'", PercentLinearLayout.class);
    target.tvOrdernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tvOrdernumber'", TextView.class);
    target.tvSendtitle = Utils.findRequiredViewAsType(source, R.id.tv_sendtitle, "field 'tvSendtitle'", TextView.class);
    target.tvSendname = Utils.findRequiredViewAsType(source, R.id.tv_sendname, "field 'tvSendname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sendphone, "field 'tvSendphone' and method 'onClick'");
    target.tvSendphone = Utils.castView(view, R.id.tv_sendphone, "field 'tvSendphone'", TextView.class);
    tvSendphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotitle = Utils.findRequiredViewAsType(source, R.id.tv_totitle, "field 'tvTotitle'", TextView.class);
    target.tvToname = Utils.findRequiredViewAsType(source, R.id.tv_toname, "field 'tvToname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tophone, "field 'tvTophone' and method 'onClick'");
    target.tvTophone = Utils.castView(view, R.id.tv_tophone, "field 'tvTophone'", TextView.class);
    tvTophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotime = Utils.findRequiredViewAsType(source, R.id.tv_totime, "field 'tvTotime'", TextView.class);
    target.tvTotime2 = Utils.findRequiredViewAsType(source, R.id.tv_totime2, "field 'tvTotime2'", TextView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.tvOvertime2 = Utils.findRequiredViewAsType(source, R.id.tv_overtime2, "field 'tvOvertime2'", TextView.class);
    target.tvShouldpay = Utils.findRequiredViewAsType(source, R.id.tv_shouldpay, "field 'tvShouldpay'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refundReason, "field 'tvRefundReason'", TextView.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    target.tvRealpay = Utils.findRequiredViewAsType(source, R.id.tv_realpay, "field 'tvRealpay'", TextView.class);
    target.pllFinishFeeInfo = Utils.findRequiredViewAsType(source, R.id.pll_finishFeeInfo, "field 'pllFinishFeeInfo'", PercentLinearLayout.class);
    target.pllSimpleinfofoot = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfofoot, "field 'pllSimpleinfofoot'", PercentLinearLayout.class);
    target.pllSimpleinfofoot2 = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfofoot2, "field 'pllSimpleinfofoot2'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord' and method 'onClick'");
    target.tvCheckscanrecord = Utils.castView(view, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord'", TextView.class);
    tvCheckscanrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three fields are cast to the project's NoScrollGridView. Binding fails at construction
    // if the layout uses any other list or grid class for these ids.
    target.lvGoodinfo = Utils.findRequiredViewAsType(source, R.id.lv_goodinfo, "field 'lvGoodinfo'", NoScrollGridView.class);
    target.gvGoodreceipt = Utils.findRequiredViewAsType(source, R.id.gv_goodreceipt, "field 'gvGoodreceipt'", NoScrollGridView.class);
    target.gvGoodpic = Utils.findRequiredViewAsType(source, R.id.gv_goodpic, "field 'gvGoodpic'", NoScrollGridView.class);
    target.pllPic = Utils.findRequiredViewAsType(source, R.id.pll_pic, "field 'pllPic'", PercentLinearLayout.class);
    target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
    target.cupllRemark = Utils.findRequiredViewAsType(source, R.id.cupll_remark, "field 'cupllRemark'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_starttrans, "field 'tvStarttrans' and method 'onClick'");
    target.tvStarttrans = Utils.castView(view, R.id.tv_starttrans, "field 'tvStarttrans'", TextView.class);
    tvStarttransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pllStarttransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_starttransportingBtn, "field 'pllStarttransportingBtn'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_stoptrans, "field 'tvStoptrans' and method 'onClick'");
    target.tvStoptrans = Utils.castView(view, R.id.tv_stoptrans, "field 'tvStoptrans'", TextView.class);
    tvStoptransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finishtrans, "field 'tvFinishtrans' and method 'onClick'");
    target.tvFinishtrans = Utils.castView(view, R.id.tv_finishtrans, "field 'tvFinishtrans'", TextView.class);
    tvFinishtransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pllTransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_transportingBtn, "field 'pllTransportingBtn'", PercentLinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvCuRemark = Utils.findRequiredViewAsType(source, R.id.tv_curemark, "field 'tvCuRemark'", TextView.class);
    target.tvGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_goodinfo, "field 'tvGoodinfo'", TextView.class);
    target.tvFeeinfo = Utils.findRequiredViewAsType(source, R.id.tv_feeinfo, "field 'tvFeeinfo'", TextView.class);
    target.tvsimplename = Utils.findRequiredViewAsType(source, R.id.tv_simplename, "field 'tvsimplename'", TextView.class);
    target.tvsimplename2 = Utils.findRequiredViewAsType(source, R.id.tv_simplename2, "field 'tvsimplename2'", TextView.class);
    target.tvsimplenamehint = Utils.findRequiredViewAsType(source, R.id.tv_simplenamehint, "field 'tvsimplenamehint'", TextView.class);
    target.tvsimplenamehint2 = Utils.findRequiredViewAsType(source, R.id.tv_simplenamehint2, "field 'tvsimplenamehint2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_simplephone, "field 'tvsimplephone' and method 'onClick'");
    target.tvsimplephone = Utils.castView(view, R.id.tv_simplephone, "field 'tvsimplephone'", TextView.class);
    tvSimplephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_simplephone2, "field 'tvsimplephone2' and method 'onClick'");
    target.tvsimplephone2 = Utils.castView(view, R.id.tv_simplephone2, "field 'tvsimplephone2'", TextView.class);
    tvSimplephone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pllorderinfo = Utils.findRequiredViewAsType(source, R.id.pll_orderinfo, "field 'pllorderinfo'", PercentRelativeLayout.class);
    target.pllgoodinfo = Utils.findRequiredViewAsType(source, R.id.pll_goodinfo, "field 'pllgoodinfo'", PercentLinearLayout.class);
    target.pllfeeinfo = Utils.findRequiredViewAsType(source, R.id.pll_feeinfo, "field 'pllfeeinfo'", PercentLinearLayout.class);
    target.pllScaninfo = Utils.findRequiredViewAsType(source, R.id.pll_scaninfo, "field 'pllScaninfo'", PercentLinearLayout.class);
    target.svroot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svroot'", ScrollView.class);
    target.pllsimpleinfo = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfo, "field 'pllsimpleinfo'", PercentLinearLayout.class);
    target.pllsimpleinfo2 = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfo2, "field 'pllsimpleinfo2'", PercentLinearLayout.class);
    // A layout container, not a text or image view, is made clickable here. Its id joins the set
    // of ids that the activity's onClick must distinguish.
    view = Utils.findRequiredView(source, R.id.prl_taskpoint, "field 'prltaskpoint' and method 'onClick'");
    target.prltaskpoint = Utils.castView(view, R.id.prl_taskpoint, "field 'prltaskpoint'", PercentRelativeLayout.class);
    prlTaskpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRecnumhint = Utils.findRequiredViewAsType(source, R.id.tv_recnumhint, "field 'tvRecnumhint'", TextView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    // No cast argument is passed, since the field is typed View. This is the only id bound through
    // the untyped lookup without also getting a listener.
    target.vLink = Utils.findRequiredView(source, R.id.v_link, "field 'vLink'");
    // pb_waiting gets a click listener and a cache field, while pb_waiting2 a few lines below is
    // bound as a field only. A tap on the first reaches onClick; a tap on the second does not
    // through this binding.
    view = Utils.findRequiredView(source, R.id.pb_waiting, "field 'pb_waiting' and method 'onClick'");
    target.pb_waiting = Utils.castView(view, R.id.pb_waiting, "field 'pb_waiting'", PercentRelativeLayout.class);
    pbWaitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pb_waiting2 = Utils.findRequiredViewAsType(source, R.id.pb_waiting2, "field 'pb_waiting2'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_titleright, "field 'tvTitleright' and method 'onClick'");
    target.tvTitleright = Utils.castView(view, R.id.tv_titleright, "field 'tvTitleright'", TextView.class);
    tvTitlerightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titleright2, "field 'tvTitleright2' and method 'onClick'");
    target.tvTitleright2 = Utils.castView(view, R.id.tv_titleright2, "field 'tvTitleright2'", TextView.class);
    tvTitleright2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text view is bound for display only. Its container, prl_lookFeedback, bound just below,
    // is the element that takes the click.
    target.tvLookFeedback = Utils.findRequiredViewAsType(source, R.id.tv_lookfeedback, "field 'tvLookFeedback'", TextView.class);
    target.tvKcodehint = Utils.findRequiredViewAsType(source, R.id.tv_kcodehint, "field 'tvKcodehint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prl_lookFeedback, "field 'prlLookFeedback' and method 'onClick'");
    target.prlLookFeedback = Utils.castView(view, R.id.prl_lookFeedback, "field 'prlLookFeedback'", PercentRelativeLayout.class);
    prlLookFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Offers no way to rebind. After this runs, the activity's view fields read as null and its
   * onClick no longer receives taps from these views.
   */
  @Override
  public void unbind() {
    TaskPointDetailActivity target = this.target;
    // A second call throws instead of returning quietly, so any code path that might unbind twice
    // must guard its call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so this binder's own field stops referencing the activity
    // even if a later step throws.
    this.target = null;

    // Nulls the activity fields in the same order they were assigned. Any later read of these
    // fields, for example from a callback still pending after unbind, gets null and must check for
    // it.
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.tvGetpostion = null;
    target.tvStartnavi = null;
    target.ivTitleright = null;
    target.ivType = null;
    target.tvPointname = null;
    target.tvAddress = null;
    target.tvKcode = null;
    target.tvStatus = null;
    target.ivSelect = null;
    target.ivsimplephone = null;
    target.pllNavi = null;
    target.tvOrdernumber = null;
    target.tvSendtitle = null;
    target.tvSendname = null;
    target.tvSendphone = null;
    target.tvTotitle = null;
    target.tvToname = null;
    target.tvTophone = null;
    target.tvTotime = null;
    target.tvTotime2 = null;
    target.tvOvertime = null;
    target.tvOvertime2 = null;
    target.tvShouldpay = null;
    target.tvRefund = null;
    target.tvRefundReason = null;
    target.tvPayway = null;
    target.tvRealpay = null;
    target.pllFinishFeeInfo = null;
    target.pllSimpleinfofoot = null;
    target.pllSimpleinfofoot2 = null;
    target.tvCheckscanrecord = null;
    target.lvGoodinfo = null;
    target.gvGoodreceipt = null;
    target.gvGoodpic = null;
    target.pllPic = null;
    target.pllRemark = null;
    target.cupllRemark = null;
    target.tvStarttrans = null;
    target.pllStarttransportingBtn = null;
    target.tvStoptrans = null;
    target.tvFinishtrans = null;
    target.pllTransportingBtn = null;
    target.tvRemark = null;
    target.tvCuRemark = null;
    target.tvGoodinfo = null;
    target.tvFeeinfo = null;
    target.tvsimplename = null;
    target.tvsimplename2 = null;
    target.tvsimplenamehint = null;
    target.tvsimplenamehint2 = null;
    target.tvsimplephone = null;
    target.tvsimplephone2 = null;
    target.pllorderinfo = null;
    target.pllgoodinfo = null;
    target.pllfeeinfo = null;
    target.pllScaninfo = null;
    target.svroot = null;
    target.pllsimpleinfo = null;
    target.pllsimpleinfo2 = null;
    target.prltaskpoint = null;
    target.tvRecnumhint = null;
    target.tvPicnumhint = null;
    target.vLink = null;
    target.pb_waiting = null;
    target.pb_waiting2 = null;
    target.tvTitleright = null;
    target.tvTitleright2 = null;
    target.tvLookFeedback = null;
    target.tvKcodehint = null;
    target.prlLookFeedback = null;

    // Each listener is an anonymous class that captures target, so removing it is what releases
    // the activity from the view tree. The cache fields exist solely so this step can reach the
    // views.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    tvGetpostionView.setOnClickListener(null);
    tvGetpostionView = null;
    tvStartnaviView.setOnClickListener(null);
    tvStartnaviView = null;
    ivTitlerightView.setOnClickListener(null);
    ivTitlerightView = null;
    tvKcodeView.setOnClickListener(null);
    tvKcodeView = null;
    tvSendphoneView.setOnClickListener(null);
    tvSendphoneView = null;
    tvTophoneView.setOnClickListener(null);
    tvTophoneView = null;
    tvCheckscanrecordView.setOnClickListener(null);
    tvCheckscanrecordView = null;
    tvStarttransView.setOnClickListener(null);
    tvStarttransView = null;
    tvStoptransView.setOnClickListener(null);
    tvStoptransView = null;
    tvFinishtransView.setOnClickListener(null);
    tvFinishtransView = null;
    tvSimplephoneView.setOnClickListener(null);
    tvSimplephoneView = null;
    tvSimplephone2View.setOnClickListener(null);
    tvSimplephone2View = null;
    prlTaskpointView.setOnClickListener(null);
    prlTaskpointView = null;
    pbWaitingView.setOnClickListener(null);
    pbWaitingView = null;
    tvTitlerightView.setOnClickListener(null);
    tvTitlerightView = null;
    tvTitleright2View.setOnClickListener(null);
    tvTitleright2View = null;
    // These pairs must match the constructor's clickable ids one for one. A view wired there but
    // not cleared here would keep its listener and, through it, the activity.
    prlLookFeedbackView.setOnClickListener(null);
    prlLookFeedbackView = null;
  }
}
