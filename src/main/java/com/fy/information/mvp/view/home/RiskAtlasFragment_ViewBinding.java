/*
 * Binds RiskAtlasFragment to its layout. The constructor fills seven view fields and attaches
 * click listeners to the back arrow, the search icon and the share icon; each forwards the clicked
 * view to onViewClicked, which switches on its id. The share icon has no field and is kept only so
 * its listener can be removed later. unbind nulls the fields, detaches the three listeners and
 * clears target, so a second unbind throws.
 */
package com.fy.information.mvp.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class RiskAtlasFragment_ViewBinding<T extends RiskAtlasFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners from the same views.
   */
  private View leftArrowView;
  private View searchStockView;
  private View shareView;

  @UiThread
  public RiskAtlasFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.flWebview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebview'", FrameLayout.class);
    View view;
    // findRequiredView and then castView let one lookup serve both the field and the click
    // listener; a missing id or a wrong class throws.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    leftArrowView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself after the
    // previous one, so a fast double tap does not pop or start pages twice.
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
    view = Utils.findRequiredView(source, R.id.iv_share_riskatas, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call; target is cleared first so the binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebview = null;
    target.ivLeftArrow = null;
    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvStockTypeKechuang = null;
    target.ivSearchStock = null;
    target.flHeaderContainer = null;

    // Listeners are removed as well as the fields cleared, because each listener captures target
    // and would otherwise keep the fragment reachable from the views.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    searchStockView.setOnClickListener(null);
    searchStockView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
