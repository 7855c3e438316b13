/*
 * Binds the eight @BindView fields of RisksOfCompanyFragment to views found by id under the given
 * root view, and unbind sets the same fields back to null. Construction performs the binding;
 * unbind can succeed only once per binding object.
 */
package com.fy.information.mvp.view.risk;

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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RisksOfCompanyFragment_ViewBinding<T extends RisksOfCompanyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RisksOfCompanyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvRisk = Utils.findRequiredViewAsType(source, R.id.rv_risk, "field 'rvRisk'", RecyclerView.class);
    target.pflRisk = Utils.findRequiredViewAsType(source, R.id.pfl_risk, "field 'pflRisk'", PtrFrameLayout.class);
    target.pgslRisk = Utils.findRequiredViewAsType(source, R.id.pgsl_risk, "field 'pgslRisk'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of a successful unbind, so a second call throws here
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivGoTop = null;
    target.tvTittle = null;
    target.tvFilter = null;
    target.rlTittlebar = null;
    target.rvRisk = null;
    target.pflRisk = null;
    target.pgslRisk = null;

    this.target = null;
  }
}
