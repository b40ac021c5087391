/*
 * Binds this store list screen's views into fields of a StoreListUnMarkActivity and sends taps on
 * five of them, the title text among them, to its single onClick method. The constructor finds
 * each id under the root view, casts it to the field's type and installs debouncing click
 * listeners, keeping each clickable view in a field here. unbind may run only once: it nulls the
 * activity's view fields, then detaches the five listeners through those stored views.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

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

public class StoreListUnMarkActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, so later calls can detect that the binding is already gone.
   */
  private StoreListUnMarkActivity target;

  private View ivTitleleftView;

  /**
   * The title text is clickable on this screen, so its view is kept for unbind alongside the four
   * other clickable views.
   */
  private View tvTitleView;

  private View ivTitlerightView;

  private View ivSelectcompanyView;

  private View llNotmarkView;

  public StoreListUnMarkActivity_ViewBinding(final StoreListUnMarkActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming this field and method if the id is missing. castView fails the
    // same way if the found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
    // pending. Every listener here forwards to the same onClick, which must branch on the view it
    // is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title gets both a field and a listener, so a tap on it reaches onClick with this
    // TextView as the argument.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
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
    // Bound as a plain View without a cast, so whatever view type sits under v_line is accepted.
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
  }

  @Override
  public void unbind() {
    StoreListUnMarkActivity target = this.target;
    // Throws on a second call, because the first call nulled target before releasing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleleft = null;
    target.tvTitle = null;
    target.ivTitleright = null;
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

    // All five stored views were set in the constructor, so none is null on the first unbind.
    // Removing the listeners drops their hold on the activity.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivTitlerightView.setOnClickListener(null);
    ivTitlerightView = null;
    ivSelectcompanyView.setOnClickListener(null);
    ivSelectcompanyView = null;
    llNotmarkView.setOnClickListener(null);
    llNotmarkView = null;
  }
}
