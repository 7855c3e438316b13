/*
 * Binds the five @BindView fields of EyesWindInformationFragment to views found in the inflated
 * layout, then clears them again. The constructor looks up each id with findRequiredViewAsType,
 * which fails when a view is missing or has another type. unbind sets those fields and the target
 * to null.
 */
package com.fy.information.mvp.view.eyeswind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EyesWindInformationFragment_ViewBinding<T extends EyesWindInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EyesWindInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rvScreen'", RecyclerView.class);
    target.ivSrcreen = Utils.findRequiredViewAsType(source, R.id.iv_srcreen, "field 'ivSrcreen'", ImageView.class);
    target.topScreenLayout = Utils.findRequiredViewAsType(source, R.id.top_srcreen_layout, "field 'topScreenLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemListRv = null;
    target.mItemPTR = null;
    target.rvScreen = null;
    target.ivSrcreen = null;
    target.topScreenLayout = null;

    this.target = null;
  }
}
