/*
 * Connects the layout's views to FreeOptionRiskInfoFragment's fields and sends three click targets
 * to its onViewClicked. The constructor looks up each required view by id and keeps the clickable
 * views, so that unbind can remove their listeners. unbind sets every bound field and listener
 * back to null and can run only once.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.SpinnerViewPop;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Typed on T so that subclasses of the fragment can use the same binder.
 */
public class FreeOptionRiskInfoFragment_ViewBinding<T extends FreeOptionRiskInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their click listeners.
   */
  private View leftArrowView;

  private View searchStockView;

  private View riskListLayoutView;

  @UiThread
  public FreeOptionRiskInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if an id is missing or has the wrong type; the
    // quoted text names the field in that error.
    target.mRiskInfoRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mRiskInfoRv'", RecyclerView.class);
    target.mRiskInfoPtr = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mRiskInfoPtr'", PtrFrameLayout.class);
    target.spinnerViewPop = Utils.findRequiredViewAsType(source, R.id.spinnerView_pop, "field 'spinnerViewPop'", SpinnerViewPop.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    leftArrowView = view;
    // Each DebouncingOnClickListener forwards to target.onViewClicked, so all three clicks share
    // one switch on the view id.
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
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.tvRiskNumber = Utils.findRequiredViewAsType(source, R.id.tv_risk_number, "field 'tvRiskNumber'", TextView.class);
    target.riskLayout = Utils.findRequiredViewAsType(source, R.id.risk_layout, "field 'riskLayout'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    // to_risklist_layout has no field; its view is kept only for the click listener.
    view = Utils.findRequiredView(source, R.id.to_risklist_layout, "method 'onViewClicked'");
    riskListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRiskInfoRv = null;
    target.mRiskInfoPtr = null;
    target.spinnerViewPop = null;
    target.ivLeftArrow = null;
    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvStockTypeKechuang = null;
    target.ivSearchStock = null;
    target.flHeaderContainer = null;
    target.tvRiskNumber = null;
    target.riskLayout = null;
    target.line1 = null;

    // Removing the listeners stops these views from still pointing at the fragment after unbind.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    searchStockView.setOnClickListener(null);
    searchStockView = null;
    riskListLayoutView.setOnClickListener(null);
    riskListLayoutView = null;

    this.target = null;
  }
}
