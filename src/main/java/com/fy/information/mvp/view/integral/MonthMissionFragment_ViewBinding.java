/*
 * Copies the mission list, page-state layout and pull-to-refresh frame of MonthMissionFragment's
 * layout into its fields, and clears them on unbind. Each lookup throws if the id is missing or
 * the view has another type. Calling unbind a second time throws IllegalStateException.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 月度任务
 *
 */

public class MonthMissionFragment_ViewBinding<T extends MonthMissionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MonthMissionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // rvMissions must be present, because MonthMissionFragment.loadData and canPullToRefresh use
    // it without checks.
    target.rvMissions = Utils.findRequiredViewAsType(source, R.id.rv_missions, "field 'rvMissions'", RecyclerView.class);
    target.pslMissions = Utils.findRequiredViewAsType(source, R.id.psl_missions, "field 'pslMissions'", PageStateLayout.class);
    target.pflMissions = Utils.findRequiredViewAsType(source, R.id.pfl_missions, "field 'pflMissions'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMissions = null;
    target.pslMissions = null;
    target.pflMissions = null;

    // Releasing the target marks this binding as spent.
    this.target = null;
  }
}
