/*
 * Binds every view the store list screen needs into fields of a StoreListActivity and sends taps
 * on five views to its one onClick method. The constructor resolves each id under the root view,
 * casts it to the field type and attaches debouncing listeners. It then reads two string arrays
 * from the resources of the root's context into the activity. unbind can run only once: it nulls
 * the view fields and detaches the five listeners, leaving the two string arrays set.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.angmarch.views.NiceSpinner;

public class StoreListActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, so any later unbind call sees null and throws.
   */
  private StoreListActivity target;

  private View ivTitleleftView;

  private View tvTitleRightView;

  private View ivSelectcompanyView;

  private View llNotmarkView;

  /**
   * Holds the title-right image only for its listener. No activity field receives this view, so
   * this is the sole reference unbind can use to detach it.
   */
  private View titleRightView;

  public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming this field and method if iv_titleleft is missing from the layout.
    // castView then fails the same way if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    // The debouncing listener drops a tap while an earlier debounced tap is still pending, so a
    // fast double tap reaches onClick once. onClick receives the tapped view and must branch on
    // it, since all five listeners call the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWaitmark = Utils.findRequiredViewAsType(source, R.id.tv_waitmark, "field 'tvWaitmark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectcompany, "field 'ivSelectcompany' and method 'onClick'");
    target.ivSelectcompany = Utils.castView(view, R.id.iv_selectcompany, "field 'ivSelectcompany'", ImageView.class);
    ivSelectcompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", PercentLinearLayout.class);
    target.tvSearchNum = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tvSearchNum'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditGrayText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", PercentRelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", ListView.class);
    target.rvListsearch = Utils.findRequiredViewAsType(source, R.id.rv_list_search, "field 'rvListsearch'", ListView.class);
    // Bound as a plain View with no cast, so any view type under v_line is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.ll_notmark, "field 'llNotmark' and method 'onClick'");
    target.llNotmark = Utils.castView(view, R.id.ll_notmark, "field 'llNotmark'", PercentRelativeLayout.class);
    llNotmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lvCompany'", ListView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", PercentRelativeLayout.class);
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", PercentLinearLayout.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    target.plMask = Utils.findRequiredViewAsType(source, R.id.pl_mask, "field 'plMask'", PercentRelativeLayout.class);
    target.prlFilter = Utils.findRequiredViewAsType(source, R.id.prl_filter, "field 'prlFilter'", PercentLinearLayout.class);
    target.spStoresMarkedFilter = Utils.findRequiredViewAsType(source, R.id.sp_stores_marked_filter, "field 'spStoresMarkedFilter'", NiceSpinner.class);
    target.spStoresComfirmedFilter = Utils.findRequiredViewAsType(source, R.id.sp_stores_comfirmed_filter, "field 'spStoresComfirmedFilter'", NiceSpinner.class);
    // Only a listener is wired here. The description names no field, so the activity never gets
    // its own reference to this view.
    view = Utils.findRequiredView(source, R.id.iv_titleright, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Resources come from the root view's context, so the arrays are resolved for that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time. unbind never touches these two fields, so they stay set after the
    // views are released.
    target.lstStoresMarkedFilterItem = res.getStringArray(R.array.stores_marked_filterable_items);
    target.lstStoresConfirmedFilterItem = res.getStringArray(R.array.stores_confirmed_filterable_items);
  }

  @Override
  public void unbind() {
    StoreListActivity target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleleft = null;
    target.tvTitle = null;
    target.tvWaitmark = null;
    target.tvTitleRight = null;
    target.ivSelectcompany = null;
    target.llSearch = null;
    target.tvSearchNum = null;
    target.etSearch = null;
    target.ll1 = null;
    target.rvList = null;
    target.rvListsearch = null;
    target.vLine = null;
    target.llNotmark = null;
    target.lvCompany = null;
    target.llCompany = null;
    target.pbWaiting = null;
    target.mRefreshLayout = null;
    target.llEmpty = null;
    target.tvEmptyHint = null;
    target.plMask = null;
    target.prlFilter = null;
    target.spStoresMarkedFilter = null;
    target.spStoresComfirmedFilter = null;

    // Each of these views was stored in the constructor, so none is null on the first unbind. Both
    // the listener and the reference are dropped.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivSelectcompanyView.setOnClickListener(null);
    ivSelectcompanyView = null;
    llNotmarkView.setOnClickListener(null);
    llNotmarkView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
