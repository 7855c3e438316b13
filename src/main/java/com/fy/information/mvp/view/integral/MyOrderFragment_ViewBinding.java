/*
 * Copies the six views of MyOrderFragment's layout into its fields by id, and clears them on
 * unbind. Each lookup throws when the id is missing or the view has a different type. unbind may
 * run once; after that the target is null and a second call throws.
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

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
        target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
        // rlMyOrder is required because MyOrderFragment.initViews pads it without a null check.
        target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
        // pflOrders is required; the load callbacks call refreshComplete on it directly.
        target.pflOrders = Utils.findRequiredViewAsType(source, R.id.pfl_orders, "field 'pflOrders'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTittle = null;
        target.rlTittlebar = null;
        target.rvOrders = null;
        target.rlMyOrder = null;
        target.pflOrders = null;

        // Cleared last, once every field of the target is null.
        this.target = null;
    }
}
