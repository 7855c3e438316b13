/*
 * Wires the views of an OlderDetailFragment layout into that fragment's fields and later releases
 * them. The constructor looks up each view by id in the given source view and assigns it to the
 * target. unbind then clears those same fields and drops the target, so it may run once after
 * construction and throws if called again.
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

public class OlderDetailFragment_ViewBinding<T extends OlderDetailFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OlderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with the
    // quoted field name in the error, rather than surfacing later as a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogLoading'", FrameLayout.class);
    target.ivZanInfo = Utils.findRequiredViewAsType(source, R.id.iv_zan_info, "field 'ivZanInfo'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivShareInfo = Utils.findRequiredViewAsType(source, R.id.iv_share_info, "field 'ivShareInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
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

    // Clearing the target last is what makes the check above throw on any later call.
    this.target = null;
  }
}
