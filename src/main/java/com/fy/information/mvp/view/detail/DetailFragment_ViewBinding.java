/*
 * Connects a DetailFragment's view fields to views found by id inside a source view, and later
 * clears them. The constructor fills all ten fields at once, and unbind sets the same ten back to
 * null. Only one unbind is allowed per binding, because it drops the stored target and a second
 * call throws IllegalStateException.
 */
package com.fy.information.mvp.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails when the id is missing or the view has
    // another class. The quoted field name is only used to name the field in that failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogLoading'", FrameLayout.class);
    target.ivZanInfo = Utils.findRequiredViewAsType(source, R.id.iv_zan_info, "field 'ivZanInfo'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivShareInfo = Utils.findRequiredViewAsType(source, R.id.iv_share_info, "field 'ivShareInfo'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so that it can be checked and cleared while
    // this.target is reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTittle = null;
    target.rlTittlebar = null;
    target.rvDetail = null;
    target.dialogLoading = null;
    target.ivZanInfo = null;
    target.tvZan = null;
    target.ivCollect = null;
    target.ivShareInfo = null;
    target.ivShare = null;

    // Dropping the target here is what makes a repeated unbind hit the "already cleared" guard.
    this.target = null;
  }
}
