/*
 * Connects a FreeOptionStockSwitchFragment to the views of its inflated layout, and later removes
 * that connection. The constructor finds every view by id under source and stores most of them in
 * the fragment's fields. It also attaches click listeners that forward to the fragment's
 * onViewClicked, finishFragment or searchStock. The six clicked views are also kept in this
 * object's own fields, so unbind can detach their listeners after it clears the fragment's fields.
 * The constructor runs first, on the UI thread; unbind can succeed only once after that.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.SwitchFragmentViewPager;
import com.fy.information.widgets.WordWrapView;

/**
 * The type parameter lets any subclass of the fragment be bound through the same fields; target
 * stays set from construction until the end of unbind.
 */
public class FreeOptionStockSwitchFragment_ViewBinding<T extends FreeOptionStockSwitchFragment> implements Unbinder {
  protected T target;

  /**
   * Each field ending in View holds a view that got a click listener, kept so unbind can remove
   * it; three of these views have no matching field on the fragment.
   */
  private View dynamicScreenAllSelectView;

  private View dynamicScreenConfirmView;

  private View ivLeftArrowView;

  private View ivSearchStockView;

  private View ivBackView;

  private View tvDynamicScreenAllSelectView;

  @UiThread
  public FreeOptionStockSwitchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mStockNameTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mStockNameTv'", TextView.class);
    target.mStockCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'mStockCodeTv'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mSwitchFragmentVp = Utils.findRequiredViewAsType(source, R.id.vp_switch_fragment, "field 'mSwitchFragmentVp'", SwitchFragmentViewPager.class);
    target.tvStockTypeKechuang = Utils.findRequiredViewAsType(source, R.id.tv_stock_type_kechuang, "field 'tvStockTypeKechuang'", TextView.class);
    target.drawSrcreen = Utils.findRequiredViewAsType(source, R.id.draw_srcreen, "field 'drawSrcreen'", DrawerLayout.class);
    target.wordScreen = Utils.findRequiredViewAsType(source, R.id.word_screen, "field 'wordScreen'", WordWrapView.class);
    // This view is both stored on the fragment and clicked, so it is found untyped, then cast,
    // then kept here for unbind.
    view = Utils.findRequiredView(source, R.id.dynamic_screen_all_select, "field 'dynamicScreenAllSelect' and method 'onViewClicked'");
    target.dynamicScreenAllSelect = Utils.castView(view, R.id.dynamic_screen_all_select, "field 'dynamicScreenAllSelect'", TextView.class);
    dynamicScreenAllSelectView = view;
    // A debouncing listener drops any click that arrives before the main thread runs the re-enable
    // step it posts after the previous click, and this holds across all such listeners;
    // onViewClicked gets the clicked view and tells its four callers apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_screen_confirm, "field 'dynamicScreenConfirm' and method 'onViewClicked'");
    target.dynamicScreenConfirm = Utils.castView(view, R.id.dynamic_screen_confirm, "field 'dynamicScreenConfirm'", TextView.class);
    dynamicScreenConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.wordScreen1 = Utils.findRequiredViewAsType(source, R.id.word_screen1, "field 'wordScreen1'", WordWrapView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.wordScreen2 = Utils.findRequiredViewAsType(source, R.id.word_screen2, "field 'wordScreen2'", WordWrapView.class);
    // The left arrow calls finishFragment rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'finishFragment'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    ivLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    // iv_search_stock, iv_back and tv_dynamic_screen_all_select have no field on the fragment, so
    // only their listeners are bound; iv_back and tv_dynamic_screen_all_select share onViewClicked
    // with the two screen buttons.
    view = Utils.findRequiredView(source, R.id.iv_search_stock, "method 'searchStock'");
    ivSearchStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_screen_all_select, "method 'onViewClicked'");
    tvDynamicScreenAllSelectView = view;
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
    // A second call finds target already nulled and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStockNameTv = null;
    target.mStockCodeTv = null;
    target.mHeader = null;
    target.mSwitchFragmentVp = null;
    target.tvStockTypeKechuang = null;
    target.drawSrcreen = null;
    target.wordScreen = null;
    target.dynamicScreenAllSelect = null;
    target.dynamicScreenConfirm = null;
    target.tv = null;
    target.tv1 = null;
    target.wordScreen1 = null;
    target.tv2 = null;
    target.wordScreen2 = null;
    target.ivLeftArrow = null;
    target.rlTittlebar = null;
    target.rightLayout = null;

    // Removing each listener drops the captured reference to the fragment, so a view that outlives
    // this binding no longer calls into it.
    dynamicScreenAllSelectView.setOnClickListener(null);
    dynamicScreenAllSelectView = null;
    dynamicScreenConfirmView.setOnClickListener(null);
    dynamicScreenConfirmView = null;
    ivLeftArrowView.setOnClickListener(null);
    ivLeftArrowView = null;
    ivSearchStockView.setOnClickListener(null);
    ivSearchStockView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDynamicScreenAllSelectView.setOnClickListener(null);
    tvDynamicScreenAllSelectView = null;

    // Cleared last, so the null check at the top of unbind can detect a second call.
    this.target = null;
  }
}
