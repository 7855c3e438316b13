/*
 * Butter Knife binding for DailyMissionFragment. The constructor looks up the three required views
 * by id, casts them into the fragment's fields, and throws if one is missing or has another type.
 * unbind nulls the fields and drops the target.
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

public class DailyMissionFragment_ViewBinding<T extends DailyMissionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DailyMissionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMissions = Utils.findRequiredViewAsType(source, R.id.rv_missions, "field 'rvMissions'", RecyclerView.class);
    target.pslMissions = Utils.findRequiredViewAsType(source, R.id.psl_missions, "field 'pslMissions'", PageStateLayout.class);
    target.pflMissions = Utils.findRequiredViewAsType(source, R.id.pfl_missions, "field 'pflMissions'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMissions = null;
    target.pslMissions = null;
    target.pflMissions = null;

    this.target = null;
  }
}
