/*
 * Looks up the restricted-sale fragment's recycler view and container by id, assigns them to its
 * fields, and nulls both in unbind. Both views are required, so binding throws if either id is
 * missing from the layout.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class F10RestrictSaleFragment_ViewBinding<T extends F10RestrictSaleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public F10RestrictSaleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRestrictSaleRv = Utils.findRequiredViewAsType(source, R.id.rv_f10_detail_list, "field 'mRestrictSaleRv'", RecyclerView.class);
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRestrictSaleRv = null;
    target.mContainerFl = null;

    this.target = null;
  }
}
