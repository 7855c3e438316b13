/*
 * Binds the six @BindView fields of RiskRelationCompanyFragment from the inflated view and clears
 * them again in unbind. Each lookup throws if its id is missing or the view has the wrong class,
 * and a second unbind throws IllegalStateException. After unbind has nulled dialogLoading, the
 * fragment's null check in dismissDialogs keeps it from touching that view.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class RiskRelationCompanyFragment_ViewBinding<T extends RiskRelationCompanyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RiskRelationCompanyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.tvPunishCompany = Utils.findRequiredViewAsType(source, R.id.tv_punish_company, "field 'tvPunishCompany'", TextView.class);
    target.rvRelationCompany = Utils.findRequiredViewAsType(source, R.id.rv_relation_company, "field 'rvRelationCompany'", RecyclerView.class);
    // The dialog_container id is stored in the field named dialogLoading, which the fragment hides
    // in dismissDialogs.
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.tvPunishCompany = null;
    target.rvRelationCompany = null;
    target.dialogLoading = null;

    this.target = null;
  }
}
