/*
 * Butter Knife binding for GoodsFragment: it finds the required rv_goods RecyclerView and stores
 * it in the fragment, and unbind nulls the field and the target.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGoods = null;

    this.target = null;
  }
}
