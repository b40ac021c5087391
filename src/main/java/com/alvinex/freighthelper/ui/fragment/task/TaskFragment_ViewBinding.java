/*
 * Binds a TaskFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. It also wires six views to fragment
 * methods through debouncing click listeners, and keeps those six views here so unbind can detach
 * their listeners. Construct it once the layout exists and call unbind exactly once; after that
 * the fragment must not use its view fields, because unbind sets them to null.
 */
package com.alvinex.freighthelper.ui.fragment.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null and treats a null value as a second call.
   */
  private TaskFragment target;

  /**
   * Only views that carry a click handler are kept, so unbind can remove each listener; plain
   * field bindings need no cleanup here.
   */
  private View rllCompanyView;
  private View ivScanView;
  private View pllGotosearchtaskView;
  private View tvCheckFinishtask2View;
  private View tvReloadView;
  private View tvReload3View;

  /**
   * Every id must exist in source with the declared type, otherwise Utils throws
   * IllegalStateException quoting the description string. Fields assigned before the failing
   * lookup stay set.
   */
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", ListView.class);
    target.tv_mcompany = Utils.findRequiredViewAsType(source, R.id.tv_mcompany, "field 'tv_mcompany'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.rll_company, "field 'rll_company' and method 'JumpToSelectCompanyActivity'");
    target.rll_company = Utils.castView(view, R.id.rll_company, "field 'rll_company'", RelativeLayout.class);
    rllCompanyView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap calls JumpToSelectCompanyActivity once. The anonymous class captures target,
    // which is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpToSelectCompanyActivity();
      }
    });
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'JumpToScanActivity'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpToScanActivity();
      }
    });
    // pb_waiting is bound as a PercentRelativeLayout, so the layout must declare that container
    // type for this id or castView throws.
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", PercentRelativeLayout.class);
    target.prl_warning = Utils.findRequiredViewAsType(source, R.id.prl_warning, "field 'prl_warning'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pll_gotosearchtask, "field 'pll_gotosearchtask' and method 'JumpToSearchTaskActivity'");
    target.pll_gotosearchtask = Utils.castView(view, R.id.pll_gotosearchtask, "field 'pll_gotosearchtask'", PercentLinearLayout.class);
    pllGotosearchtaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpToSearchTaskActivity();
      }
    });
    target.prl_netfail = Utils.findRequiredViewAsType(source, R.id.prl_netfail, "field 'prl_netfail'", PercentRelativeLayout.class);
    target.prl_emptytask = Utils.findRequiredViewAsType(source, R.id.prl_emptytask, "field 'prl_emptytask'", PercentRelativeLayout.class);
    target.prl_netwarning = Utils.findRequiredViewAsType(source, R.id.prl_netwarning, "field 'prl_netwarning'", PercentRelativeLayout.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Same pattern as rll_company: look up, cast, keep the view, then route debounced clicks to
    // JumpToFinishActivity.
    view = Utils.findRequiredView(source, R.id.tv_check_finishtask2, "field 'tv_check_finishtask2' and method 'JumpToFinishActivity'");
    target.tv_check_finishtask2 = Utils.castView(view, R.id.tv_check_finishtask2, "field 'tv_check_finishtask2'", TextView.class);
    tvCheckFinishtask2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpToFinishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'netReLoad'");
    target.tv_reload = Utils.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.netReLoad();
      }
    });
    // A second reload control with its own handler, netReLoad3, separate from tv_reload's
    // netReLoad.
    view = Utils.findRequiredView(source, R.id.tv_reload3, "field 'tv_reload3' and method 'netReLoad3'");
    target.tv_reload3 = Utils.castView(view, R.id.tv_reload3, "field 'tv_reload3'", TextView.class);
    tvReload3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.netReLoad3();
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // A second call fails here because the kept views below are already null and
    // setOnClickListener would otherwise throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any access to these fragment fields throws NullPointerException.
    target.rv_list = null;
    target.tv_mcompany = null;
    target.rll_company = null;
    target.iv_select = null;
    target.iv_scan = null;
    target.pb_waiting = null;
    target.prl_warning = null;
    target.pll_gotosearchtask = null;
    target.prl_netfail = null;
    target.prl_emptytask = null;
    target.prl_netwarning = null;
    target.tv_warning = null;
    target.mRefreshLayout = null;
    target.tv_check_finishtask2 = null;
    target.tv_reload = null;
    target.tv_reload3 = null;

    // Removing each listener breaks the link from a view that may outlive the binding back to the
    // fragment the listener captured.
    rllCompanyView.setOnClickListener(null);
    rllCompanyView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    pllGotosearchtaskView.setOnClickListener(null);
    pllGotosearchtaskView = null;
    tvCheckFinishtask2View.setOnClickListener(null);
    tvCheckFinishtask2View = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    tvReload3View.setOnClickListener(null);
    tvReload3View = null;
  }
}
