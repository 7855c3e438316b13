/*
 * Binds PrizeFragment's three view fields to views looked up by id in the inflated layout, and
 * nulls them again in unbind. Each lookup is required, so a missing or wrongly typed view fails
 * when this object is built.
 */
package com.fy.information.mvp.view.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class PrizeFragment_ViewBinding<T extends PrizeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrizeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvPrize = Utils.findRequiredViewAsType(source, R.id.rv_prize, "field 'rvPrize'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rlTittlebar = null;
    target.rvPrize = null;

    // Dropping the reference marks the bindings as cleared and stops holding the fragment.
    this.target = null;
  }
}
