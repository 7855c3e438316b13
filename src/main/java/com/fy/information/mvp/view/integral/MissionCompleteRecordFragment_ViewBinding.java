/*
 * Copies the views of MissionCompleteRecordFragment's layout into that fragment's fields, and
 * later clears them. The constructor looks up each required view by id under the source view and
 * casts it to the field's type. unbind sets the same fields to null and drops the target, so each
 * binding can be released once; a second unbind throws IllegalStateException.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 任务完成记录
 *
 */

public class MissionCompleteRecordFragment_ViewBinding<T extends MissionCompleteRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MissionCompleteRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type; the quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.pflMissions = Utils.findRequiredViewAsType(source, R.id.pfl_missions, "field 'pflMissions'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.rvRecord = null;
    target.pflMissions = null;

    // Dropping the reference lets the fragment be collected and marks this binding as used.
    this.target = null;
  }
}
