/*
 * Binds FreeOptionRiskListFragment's annotated view fields from an inflated layout. It routes the
 * back and search icons to onViewClicked through debouncing listeners. unbind clears those fields
 * and detaches the listeners, and it may run only once.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FreeOptionRiskListFragment_ViewBinding<T extends FreeOptionRiskListFragment> implements Unbinder {
  protected T target;

  private View leftArrowView;

  private View searchStockView;

  @UiThread
  public FreeOptionRiskListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has another type, so
    // the layout must contain every bound id.
    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.mEmptyFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    // Kept so that unbind can remove this view's listener later.
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tvStockCode'", TextView.class);
    target.tvStockTypeKechuang = Utils.findRequiredViewAsType(source, R.id.tv_stock_type_kechuang, "field 'tvStockTypeKechuang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_stock, "field 'ivSearchStock' and method 'onViewClicked'");
    target.ivSearchStock = Utils.castView(view, R.id.iv_search_stock, "field 'ivSearchStock'", ImageView.class);
    searchStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemListRv = null;
    target.mItemPTR = null;
    target.mEmptyFl = null;
    target.ivLeftArrow = null;
    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvStockTypeKechuang = null;
    target.ivSearchStock = null;
    target.mHeader = null;

    // Detaching the listeners stops these views from holding the target through the anonymous
    // classes.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    searchStockView.setOnClickListener(null);
    searchStockView = null;

    this.target = null;
  }
}
