/*
 * Binds the store upload form's views into fields of a StoreUploadActivity and sends taps on three
 * of them to its single onClick method. The constructor finds each id under the root view and
 * casts it to the declared field type. A layout whose view type differs, for example a
 * non-EditText under tv_position, therefore fails at bind time rather than later. Clickable views
 * get debouncing listeners and are kept here for unbind. unbind may run once: it nulls all fields,
 * then detaches the listeners.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreUploadActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this first, so a repeated unbind is detected and rejected.
   */
  private StoreUploadActivity target;

  /**
   * Stored only so unbind can remove the listener, which captures the activity.
   */
  private View ivTitleleftView;

  private View tvRightrightView;

  private View ivSelectpositionView;

  public StoreUploadActivity_ViewBinding(final StoreUploadActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception quoting this description if iv_titleleft is absent. castView then fails
    // the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    // The debounced listener ignores a tap while an earlier debounced tap is still pending. All
    // three listeners call the same onClick, which must branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_rightright is bound both to a field and to onClick, so its view is also kept in
    // tvRightrightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_rightright, "field 'tvRightright' and method 'onClick'");
    target.tvRightright = Utils.castView(view, R.id.tv_rightright, "field 'tvRightright'", TextView.class);
    tvRightrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPcd = Utils.findRequiredViewAsType(source, R.id.tv_pcd, "field 'tvPcd'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
    target.tvStoreinputhint = Utils.findRequiredViewAsType(source, R.id.tv_storeinputhint, "field 'tvStoreinputhint'", TextView.class);
    target.tvStorecodeinputhint = Utils.findRequiredViewAsType(source, R.id.tv_storecodeinputhint, "field 'tvStorecodeinputhint'", TextView.class);
    target.etStore = Utils.findRequiredViewAsType(source, R.id.et_store, "field 'etStore'", EditText.class);
    // The field is typed as EditText, so the view under tv_position must be an EditText or binding
    // throws.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", EditText.class);
    target.etStorecode = Utils.findRequiredViewAsType(source, R.id.et_storecode, "field 'etStorecode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_selectposition, "field 'ivSelectposition' and method 'onClick'");
    target.ivSelectposition = Utils.castView(view, R.id.iv_selectposition, "field 'ivSelectposition'", ImageView.class);
    ivSelectpositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvKcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
    target.llKcode = Utils.findRequiredViewAsType(source, R.id.ll_kcode, "field 'llKcode'", PercentLinearLayout.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'tv13'", TextView.class);
    target.tvNameinputhint = Utils.findRequiredViewAsType(source, R.id.tv_nameinputhint, "field 'tvNameinputhint'", TextView.class);
    target.tv_pichint = Utils.findRequiredViewAsType(source, R.id.tv_pichint, "field 'tv_pichint'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv_14, "field 'tv14'", TextView.class);
    target.tvPhoneinputhint = Utils.findRequiredViewAsType(source, R.id.tv_phoneinputhint, "field 'tvPhoneinputhint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The field's declared type is NoScrollGridView, so a plain GridView at this id would fail the
    // cast.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvWordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordcount'", TextView.class);
    target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreUploadActivity target = this.target;
    // The first unbind nulls target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleleft = null;
    target.tvTitle = null;
    target.tvRightright = null;
    target.tvCompany = null;
    target.tvPcd = null;
    target.tv11 = null;
    target.tvStoreinputhint = null;
    target.tvStorecodeinputhint = null;
    target.etStore = null;
    target.tvPosition = null;
    target.etStorecode = null;
    target.ivSelectposition = null;
    target.tvKcode = null;
    target.llKcode = null;
    target.tv13 = null;
    target.tvNameinputhint = null;
    target.tv_pichint = null;
    target.etName = null;
    target.tv14 = null;
    target.tvPhoneinputhint = null;
    target.etPhone = null;
    target.gvPic = null;
    target.tvPicnumhint = null;
    target.etRemark = null;
    target.tvWordcount = null;
    target.pllRemark = null;
    target.pbWaiting = null;

    // Listeners are detached only after every field has been nulled. The three stored views were
    // all set in the constructor, so none is null here on the first call.
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    tvRightrightView.setOnClickListener(null);
    tvRightrightView = null;
    ivSelectpositionView.setOnClickListener(null);
    ivSelectpositionView = null;
  }
}
