/*
 * Links AnswerForChanceFragment's seven @BindView fields to views found by id in source, and
 * releases them in unbind. Each lookup throws an exception naming the field if the view is missing
 * or has another class, so a layout lacking one of these ids fails at bind time. No listeners are
 * attached here; the fragment wires its own clicks in loadData.
 */
package com.fy.information.mvp.view.game;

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

public class AnswerForChanceFragment_ViewBinding<T extends AnswerForChanceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerForChanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivSeeOrigin = Utils.findRequiredViewAsType(source, R.id.iv_see_origin, "field 'ivSeeOrigin'", ImageView.class);
    target.rlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws; after a successful unbind the fragment's view
    // fields all read null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.tvQuestion = null;
    target.ivSeeOrigin = null;
    target.rlQuestion = null;
    target.rvOption = null;

    this.target = null;
  }
}
