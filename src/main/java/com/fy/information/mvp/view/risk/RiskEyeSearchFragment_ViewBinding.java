/*
 * Connects the fragment's seven view fields to the views with matching ids in the inflated layout,
 * and later clears them. The constructor looks up each view by id and type and assigns it to the
 * target. Unbind nulls the same fields and forgets the target, so it can be called only once.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RiskEyeSearchFragment_ViewBinding<T extends RiskEyeSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RiskEyeSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a description naming its field, so a missing or mistyped view can be
    // reported by field name.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rvRiskeye = Utils.findRequiredViewAsType(source, R.id.rv_riskeye, "field 'rvRiskeye'", RecyclerView.class);
    target.pflRiskeye = Utils.findRequiredViewAsType(source, R.id.pfl_riskeye, "field 'pflRiskeye'", PtrFrameLayout.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.pslRiskeye = Utils.findRequiredViewAsType(source, R.id.psl_riskeye, "field 'pslRiskeye'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.rvRiskeye = null;
    target.pflRiskeye = null;
    target.flSearch = null;
    target.pslRiskeye = null;

    // Dropping the target reference releases the fragment and marks these bindings as cleared.
    this.target = null;
  }
}
