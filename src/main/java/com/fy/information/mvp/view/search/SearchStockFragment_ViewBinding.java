/*
 * Binds the stock search fragment's back button, search box, root layout, header and child
 * container from the inflated view into its fields, and each lookup fails if its view is absent.
 * unbind nulls the same five fields and the target so the views are not held after teardown; a
 * second call throws because the target is already gone.
 */
package com.fy.information.mvp.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class SearchStockFragment_ViewBinding<T extends SearchStockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchStockFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", AppCompatEditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    // fl_stock is the container that SearchStockFragment loads its two child fragments into.
    target.flStock = Utils.findRequiredViewAsType(source, R.id.fl_stock, "field 'flStock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoBack = null;
    target.etSearchKey = null;
    target.llRoot = null;
    target.llHeader = null;
    target.flStock = null;

    this.target = null;
  }
}
