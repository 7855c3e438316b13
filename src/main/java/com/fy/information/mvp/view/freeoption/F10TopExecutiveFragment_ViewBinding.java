/*
 * Butter Knife binding that fills mTopExecutiveRv from the inflated layout, failing if the view is
 * missing, and clears it in unbind, which throws if called a second time.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class F10TopExecutiveFragment_ViewBinding<T extends F10TopExecutiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public F10TopExecutiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopExecutiveRv = Utils.findRequiredViewAsType(source, R.id.rv_f10_detail_list, "field 'mTopExecutiveRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field lets the fragment drop its view reference after its views are destroyed.
    target.mTopExecutiveRv = null;

    this.target = null;
  }
}
