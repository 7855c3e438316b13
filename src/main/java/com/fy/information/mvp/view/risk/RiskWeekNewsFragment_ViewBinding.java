/*
 * Connects a RiskWeekNewsFragment to its layout. The constructor looks up seven required views by
 * id and casts them into the fragment's fields. It also attaches debounced click listeners that
 * pass the clicked view to jumpToSearchWeekNewsFragment for the search icon and onHeaderClicked
 * for the left arrow. unbind clears those fields, detaches both listeners through references it
 * keeps itself, and drops the target, so a second unbind throws.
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

public class RiskWeekNewsFragment_ViewBinding<T extends RiskWeekNewsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the view after mWeekNewsSearchIv has been cleared.
   */
  private View weekNewsSearchView;

  private View leftArrowView;

  @UiThread
  public RiskWeekNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and used for both the field and the click handler; the description string
    // appears in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_week_news_search, "field 'mWeekNewsSearchIv' and method 'jumpToSearchWeekNewsFragment'");
    target.mWeekNewsSearchIv = Utils.castView(view, R.id.iv_week_news_search, "field 'mWeekNewsSearchIv'", ImageView.class);
    weekNewsSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToSearchWeekNewsFragment(v);
      }
    });
    target.mRiskWeekNewsRv = Utils.findRequiredViewAsType(source, R.id.rv_risk_weeknews, "field 'mRiskWeekNewsRv'", RecyclerView.class);
    target.mHeaderContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeaderContainerFl'", FrameLayout.class);
    // mHeaderV is declared as a plain View, so this lookup needs no cast.
    target.mHeaderV = Utils.findRequiredView(source, R.id.fl_header, "field 'mHeaderV'");
    target.mRiskWeekNewsPtr = Utils.findRequiredViewAsType(source, R.id.ptr_risk_weeknews, "field 'mRiskWeekNewsPtr'", PtrFrameLayout.class);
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
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeekNewsSearchIv = null;
    target.mRiskWeekNewsRv = null;
    target.mHeaderContainerFl = null;
    target.mHeaderV = null;
    target.mRiskWeekNewsPtr = null;
    target.mLeftArrowIv = null;
    target.mNaviTitleTv = null;

    weekNewsSearchView.setOnClickListener(null);
    weekNewsSearchView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;

    this.target = null;
  }
}
