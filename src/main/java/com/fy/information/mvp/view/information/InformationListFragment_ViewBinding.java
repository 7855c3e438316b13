/*
 * Looks up the list, pull-to-refresh and empty-state views of an InformationListFragment by id and
 * assigns them to its fields. unbind nulls the same three fields and clears the target, and throws
 * if called a second time.
 */
package com.fy.information.mvp.view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InformationListFragment_ViewBinding<T extends InformationListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InformationListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another type, so the
    // layout must contain all three views.
    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.mEmptyFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemListRv = null;
    target.mItemPTR = null;
    target.mEmptyFl = null;

    this.target = null;
  }
}
