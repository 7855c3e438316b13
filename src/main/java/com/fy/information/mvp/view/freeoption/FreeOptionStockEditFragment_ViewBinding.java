/*
 * Butterknife binding for the edit fragment. The constructor looks up each required view by id in
 * the given root and assigns it to the fragment's matching field; findRequiredViewAsType throws if
 * a view is missing or of the wrong type. unbind nulls the same fields and drops the target, so
 * the fragment holds no view references afterwards.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;

public class FreeOptionStockEditFragment_ViewBinding<T extends FreeOptionStockEditFragment> implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings were already released.
   */
  protected T target;

  @UiThread
  public FreeOptionStockEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names only feed the exception message raised when a lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvFreeoption = Utils.findRequiredViewAsType(source, R.id.rv_freeoption, "field 'rvFreeoption'", RecyclerView.class);
    target.pslFreeoption = Utils.findRequiredViewAsType(source, R.id.psl_freeoption, "field 'pslFreeoption'", PageStateLayout.class);
    target.ivAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.ivSearch = null;
    target.rlTittlebar = null;
    target.rvFreeoption = null;
    target.pslFreeoption = null;
    target.ivAllSelect = null;
    target.tvAllSelect = null;
    target.ivDelete = null;

    this.target = null;
  }
}
