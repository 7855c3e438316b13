/*
 * Fills RiskExpressFragment's view fields from an inflated layout root and wires three click
 * targets to fragment methods. The constructor looks up each view by id and stores the clickable
 * ones in fields. unbind uses those fields later to detach the listeners and null the fragment's
 * view fields. unbind may run only once; a second call finds target null and throws.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RiskExpressFragment_ViewBinding<T extends RiskExpressFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the go-top view so unbind can remove the listener that calls tabTop.
     */
    private View view2131296506;

    /**
     * Holds the back-arrow view so unbind can remove the listener that calls finishFragment.
     */
    private View view2131296677;

    /**
     * Holds the settings text view so unbind can remove the listener that calls
     * jumpToRiskExpressSetting.
     */
    private View view2131296754;

    @UiThread
    public RiskExpressFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is missing or the view is of another type, so layout ids and field types must stay in
        // step.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
        target.mRiskExpressRv = Utils.findRequiredViewAsType(source, R.id.rv_risk_express, "field 'mRiskExpressRv'", RecyclerView.class);
        target.mRiskExpressPtr = Utils.findRequiredViewAsType(source, R.id.ptr_risk_express, "field 'mRiskExpressPtr'", PtrFrameLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyView'", FrameLayout.class);
        // The go-top image is both a field and a click target, so it is found once and then cast
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mTabTopBt' and method 'tabTop'");
        target.mTabTopBt = Utils.castView(view, R.id.iv_go_top, "field 'mTabTopBt'", ImageView.class);
        view2131296506 = view;
        // Debouncing listener drops rapid repeat taps, so one quick double tap does not run tabTop
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabTop();
            }
        });
        // The back arrow and the settings text are click targets only; no fragment field keeps
        // them.
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_risk_express_settings, "method 'jumpToRiskExpressSetting'");
        view2131296754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToRiskExpressSetting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, and the else branch reports that instead of
        // passing silently.
        if (target != null) {
            target.mHeader = null;
            target.mRiskExpressRv = null;
            target.mRiskExpressPtr = null;
            target.mEmptyView = null;
            target.mTabTopBt = null;
            // Listeners are cleared before the references are dropped, so the views no longer
            // point at this binding or the fragment.
            view2131296506.setOnClickListener(null);
            view2131296506 = null;
            view2131296677.setOnClickListener(null);
            view2131296677 = null;
            view2131296754.setOnClickListener(null);
            view2131296754 = null;
            this.target = null;
            return;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
