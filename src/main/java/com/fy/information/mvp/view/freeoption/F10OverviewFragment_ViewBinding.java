/*
 * Butter Knife binding for the overview fragment. It assigns four required views and wires the
 * back arrow's click to finishFragment. unbind clears the views and removes that listener.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class F10OverviewFragment_ViewBinding<T extends F10OverviewFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View leftArrowView;

    @UiThread
    public F10OverviewFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mStockNameTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'mStockNameTv'", TextView.class);
        target.mStockCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'mStockCodeTv'", TextView.class);
        target.mOverviewRv = Utils.findRequiredViewAsType(source, R.id.rv_overview, "field 'mOverviewRv'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
        leftArrowView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not pop
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so this anonymous listener can capture it.
                target.finishFragment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mStockNameTv = null;
        target.mStockCodeTv = null;
        target.mOverviewRv = null;
        target.mHeader = null;
        // The listener is removed so the view no longer refers to the fragment.
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        this.target = null;
    }
}
