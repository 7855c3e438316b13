/*
 * Looks up the stock-info fragment's views in a source view by id, stores them on the target
 * fragment's fields, and sends clicks on the left-arrow and search icons to the fragment's
 * onViewClicked. The constructor does all of the binding. unbind clears the fields, both click
 * listeners and finally the target, so calling unbind a second time throws IllegalStateException.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FreeOptionStockInfoFragment_ViewBinding<T extends FreeOptionStockInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the left-arrow view, because unbind nulls
   * the fragment's own ivLeftArrow field before it removes the listeners.
   */
  private View leftArrowView;

  private View searchStockView;

  @UiThread
  public FreeOptionStockInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mInfoListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mInfoListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    View view;
    // findRequiredView fails when the id is not under source, and the description string names the
    // field and method in that failure's message.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    leftArrowView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoListRv = null;
    target.mItemPTR = null;
    target.ivLeftArrow = null;
    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvStockTypeKechuang = null;
    target.ivSearchStock = null;
    target.flHeaderContainer = null;

    // Removing the anonymous listeners before dropping the references stops the views from keeping
    // the fragment reachable through them.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    searchStockView.setOnClickListener(null);
    searchStockView = null;

    this.target = null;
  }
}
