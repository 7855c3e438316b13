/*
 * Binds IntegralDetailFragment's annotated views with Butter Knife. The constructor looks up six
 * views in the inflated layout by id, casts each one and assigns it to the matching fragment
 * field. unbind sets those fields back to null. unbind may run once per binding, because it clears
 * target and throws if it is called again.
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

public class IntegralDetailFragment_ViewBinding<T extends IntegralDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IntegralDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
        target.rvIntegralDetail = Utils.findRequiredViewAsType(source, R.id.rv_integral_detail, "field 'rvIntegralDetail'", RecyclerView.class);
        target.pflIntegral = Utils.findRequiredViewAsType(source, R.id.pfl_integral, "field 'pflIntegral'", PtrFrameLayout.class);
        target.rlIntegralDetail = Utils.findRequiredViewAsType(source, R.id.rl_integral_detail, "field 'rlIntegralDetail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTittle = null;
        target.rlTittlebar = null;
        target.rvIntegralDetail = null;
        target.pflIntegral = null;
        target.rlIntegralDetail = null;

        // Dropping the reference marks the binding as cleared.
        this.target = null;
    }
}
