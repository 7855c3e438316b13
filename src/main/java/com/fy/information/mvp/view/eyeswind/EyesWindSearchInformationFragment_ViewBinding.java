/*
 * Binds the fragment's five view fields to views found by ID in the layout, and clears them again.
 * The constructor stores the fragment and fills each field; findRequiredViewAsType throws if a
 * view is missing or has a different type. unbind nulls the fields and the stored target, so a
 * second call throws IllegalStateException.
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

public class EyesWindSearchInformationFragment_ViewBinding<T extends EyesWindSearchInformationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EyesWindSearchInformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rvScreen'", RecyclerView.class);
    target.ivSrcreen =  Utils.findRequiredViewAsType(source, R.id.iv_srcreen, "field 'ivSrcreen'",  ImageView.class);
    target.topSrcreenLayout = Utils.findRequiredViewAsType(source,
            R.id.top_srcreen_layout, "field 'topSrcreenLayout'", RelativeLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the fragment that runs later, such as delayed callbacks, sees these
    // fields as null.
    target.mItemListRv = null;
    target.mItemPTR = null;
    target.rvScreen = null;
    target.ivSrcreen = null;
    target.topSrcreenLayout = null;

    this.target = null;
  }
}
