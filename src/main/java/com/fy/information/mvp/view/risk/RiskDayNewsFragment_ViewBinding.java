/*
 * Binds the day news fragment's views and click handlers with Butter Knife. The constructor looks
 * up each required view in the source view, assigns it to the fragment's package-visible field,
 * and attaches debounced click listeners to the search and back icons. unbind reverses this by
 * clearing the fields and listeners, and it may only run once per binding.
 */
package com.fy.information.mvp.view.risk;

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

public class RiskDayNewsFragment_ViewBinding<T extends RiskDayNewsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View searchView;

  private View leftArrowView;

  @UiThread
  public RiskDayNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The message names the field and method bound to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_day_news_search, "field 'mDayNewsSearchIv' and method 'jumpToSearchDayNewsFragment'");
    target.mDayNewsSearchIv = Utils.castView(view, R.id.iv_day_news_search, "field 'mDayNewsSearchIv'", ImageView.class);
    searchView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap opens search
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToSearchDayNewsFragment(v);
      }
    });
    target.mRiskDayNewsRv = Utils.findRequiredViewAsType(source, R.id.rv_risk_daynews, "field 'mRiskDayNewsRv'", RecyclerView.class);
    target.mHeaderContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeaderContainerFl'", FrameLayout.class);
    target.mHeaderV = Utils.findRequiredView(source, R.id.fl_header, "field 'mHeaderV'");
    target.mRiskDayNewsPtr = Utils.findRequiredViewAsType(source, R.id.ptr_risk_daynews, "field 'mRiskDayNewsPtr'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'mLeftArrowIv' and method 'onHeaderClicked'");
    target.mLeftArrowIv = Utils.castView(view, R.id.iv_left_arrow, "field 'mLeftArrowIv'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderClicked(v);
      }
    });
    target.mNaviTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_navi_title, "field 'mNaviTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are cleared, delayed runnables in the fragment see null views, which is why its
    // refresh fallback checks mRiskDayNewsPtr.
    target.mDayNewsSearchIv = null;
    target.mRiskDayNewsRv = null;
    target.mHeaderContainerFl = null;
    target.mHeaderV = null;
    target.mRiskDayNewsPtr = null;
    target.mLeftArrowIv = null;
    target.mNaviTitleTv = null;

    // Removes the listeners so the views no longer hold the anonymous classes, which reference the
    // fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
