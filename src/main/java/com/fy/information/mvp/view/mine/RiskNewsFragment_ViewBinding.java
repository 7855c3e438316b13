/*
 * Connects RiskNewsFragment to its layout. The constructor finds the list, the pull-to-refresh
 * frame and the header by id and stores them in the fragment's fields. It also wires the back and
 * settings icons to finishFragment and go2NewsSetting. unbind reverses each of these steps and may
 * run only once.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RiskNewsFragment_ViewBinding<T extends RiskNewsFragment> implements Unbinder {
    protected T target;

    private View backView;
    private View settingView;

    @UiThread
    public RiskNewsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mInformationsRV = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mInformationsRV'", RecyclerView.class);
        target.mInformationPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mInformationPTR'", PtrFrameLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mHeader'", FrameLayout.class);

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'finishFragment'");
        // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap calls
        // finishFragment once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.finishFragment();
            }
        });

        settingView = Utils.findRequiredView(source, R.id.iv_setting, "method 'go2NewsSetting'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.go2NewsSetting();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInformationsRV = null;
        target.mInformationPTR = null;
        target.mHeader = null;

        // Listeners are removed before the views are released, so the views no longer hold the
        // target through them.
        backView.setOnClickListener(null);
        backView = null;
        settingView.setOnClickListener(null);
        settingView = null;

        this.target = null;
    }
}
