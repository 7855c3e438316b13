/*
 * Binds the pager fragment's header views, tab layout and pager from an inflated view onto its
 * fields, wires two debounced click handlers and loads the tab titles array; unbind clears the
 * view fields and listeners. The constructor must run on the UI thread after the layout is
 * inflated, and unbind may run only once.
 */
package com.fy.information.mvp.view.freeoption;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;

public class F10PagerFragment_ViewBinding<T extends F10PagerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the go-top button.
   */
  private View tabTopView;

  /**
   * The back arrow has no field on the fragment, so this reference is the only handle unbind has
   * to clear its listener.
   */
  private View leftArrowView;

  @UiThread
  public F10PagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mStockNameTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mStockNameTv'", TextView.class);
    target.mStockCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'mStockCodeTv'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mF10TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_f10, "field 'mF10TabLayout'", SlidingTabLayout.class);
    target.mF10Pager = Utils.findRequiredViewAsType(source, R.id.vp_f10, "field 'mF10Pager'", ViewPager.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both so a missing view reports which binding failed.
    View view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mTabTopBt' and method 'tabTop'");
    target.mTabTopBt = Utils.castView(view, R.id.iv_go_top, "field 'mTabTopBt'", ImageView.class);
    tabTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabTop();
      }
    });
    target.tvStockTypeKechuang = Utils.findRequiredViewAsType(source, R.id.tv_stock_type_kechuang, "field 'tvStockTypeKechuang'", TextView.class);
    // Reuses the local, and findRequiredView throws if the id is absent, so a layout without the
    // back arrow fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
    // The titles come from a resource array, not a view, so unbind leaves this field in place.
    Resources res = source.getResources();
    target.mTabs = res.getStringArray(R.array.f10_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStockNameTv = null;
    target.mStockCodeTv = null;
    target.mHeader = null;
    target.mF10TabLayout = null;
    target.mF10Pager = null;
    target.mTabTopBt = null;
    target.tvStockTypeKechuang = null;

    tabTopView.setOnClickListener(null);
    tabTopView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
