/*
 * Connects a RiskStatisticsFragment to its layout. The constructor stores the header container and
 * the statistics list in the fragment. It also attaches debounced click handlers to the left arrow
 * and the three sort headers, which call onFinishFragment, onSortByRiskTotal, onSortByRiskSelf and
 * onSortByRiskRelative. Those four clickable views are not fragment fields, so this binding keeps
 * them itself. unbind clears the two fields, detaches all four listeners and drops the target.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class RiskStatisticsFragment_ViewBinding<T extends RiskStatisticsFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the fragment has no field for this view.
   */
  private View leftArrowView;

  private View riskTotalView;

  private View riskSelfView;

  private View riskRelativeView;

  @UiThread
  public RiskStatisticsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeaderContainerFl = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeaderContainerFl'", FrameLayout.class);
    target.mStatisticsRv = Utils.findRequiredViewAsType(source, R.id.rv_statistics, "field 'mStatisticsRv'", RecyclerView.class);
    // Only a method is bound to this id, so the view is not cast, but findRequiredView still
    // throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'onFinishFragment'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_total, "method 'onSortByRiskTotal'");
    riskTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByRiskTotal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_self, "method 'onSortByRiskSelf'");
    riskSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByRiskSelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_relative, "method 'onSortByRiskRelative'");
    riskRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByRiskRelative();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderContainerFl = null;
    target.mStatisticsRv = null;

    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    riskTotalView.setOnClickListener(null);
    riskTotalView = null;
    riskSelfView.setOnClickListener(null);
    riskSelfView = null;
    riskRelativeView.setOnClickListener(null);
    riskRelativeView = null;

    this.target = null;
  }
}
