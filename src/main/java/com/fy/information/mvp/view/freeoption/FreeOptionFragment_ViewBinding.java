/*
 * Binds a FreeOptionFragment's eleven view fields to views found in a source view and clears them
 * again; the constructor must run before the fragment uses the fields, and unbind may run only
 * once.
 */
package com.fy.information.mvp.view.freeoption;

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
import com.fy.information.widgets.PageStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FreeOptionFragment_ViewBinding<T extends FreeOptionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreeOptionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.rlUnlogin = Utils.findRequiredViewAsType(source, R.id.rl_unlogin, "field 'rlUnlogin'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvFreeoption = Utils.findRequiredViewAsType(source, R.id.rv_freeoption, "field 'rvFreeoption'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.pflFreeoption = Utils.findRequiredViewAsType(source, R.id.pfl_freeoption, "field 'pflFreeoption'", PtrFrameLayout.class);
    target.tvUnLogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnLogin'", TextView.class);
    target.pslFreeOption = Utils.findRequiredViewAsType(source, R.id.psl_freeoption, "field 'pslFreeOption'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTittle = null;
    target.tvEdit = null;
    target.rlTittlebar = null;
    target.rlUnlogin = null;
    target.ivClose = null;
    target.rvFreeoption = null;
    target.ivAdd = null;
    target.ivGoTop = null;
    target.pflFreeoption = null;
    target.tvUnLogin = null;
    target.pslFreeOption = null;

    // Dropping the target is what makes a later unbind fail, and this object no longer refers to
    // the fragment.
    this.target = null;
  }
}
