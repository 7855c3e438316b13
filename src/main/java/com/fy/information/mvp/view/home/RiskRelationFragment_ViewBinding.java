/*
 * Connects the fragment's annotated view fields to the views of its inflated layout. The
 * constructor looks up each id in source, requires a view of the given type, and stores it in the
 * target's field. unbind clears those fields and then the target reference, so a second call finds
 * target null and throws IllegalStateException.
 */
package com.fy.information.mvp.view.home;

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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RiskRelationFragment_ViewBinding<T extends RiskRelationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RiskRelationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or its view has
    // another type.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvRisk = Utils.findRequiredViewAsType(source, R.id.rv_risk, "field 'rvRisk'", RecyclerView.class);
    target.pflRelation = Utils.findRequiredViewAsType(source, R.id.pfl_relation, "field 'pflRelation'", PtrFrameLayout.class);
    target.rvRelations = Utils.findRequiredViewAsType(source, R.id.rv_relations, "field 'rvRelations'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the views be freed while the fragment object itself lives
    // on.
    target.tvTittle = null;
    target.ivBack = null;
    target.ivGoTop = null;
    target.rlTittlebar = null;
    target.rvRisk = null;
    target.pflRelation = null;
    target.rvRelations = null;

    this.target = null;
  }
}
