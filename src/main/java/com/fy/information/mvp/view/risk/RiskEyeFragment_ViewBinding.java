/*
 * Fills four RiskEyeFragment fields (search text, list, refresh layout and outer linear layout)
 * from the layout root. The header icons and banner are not handled here. unbind nulls those four
 * fields and throws if called a second time.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RiskEyeFragment_ViewBinding<T extends RiskEyeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RiskEyeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // or the view has another type.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.rvRiskeye = Utils.findRequiredViewAsType(source, R.id.rv_riskeye, "field 'rvRiskeye'", RecyclerView.class);
        target.pflRiskeye = Utils.findRequiredViewAsType(source, R.id.pfl_riskeye, "field 'pflRiskeye'", PtrFrameLayout.class);
        target.llRiskeye = Utils.findRequiredViewAsType(source, R.id.ll_riskeye, "field 'llRiskeye'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; no listeners are set here, so only fields need
        // clearing.
        if (target != null) {
            target.tvSearch = null;
            target.rvRiskeye = null;
            target.pflRiskeye = null;
            target.llRiskeye = null;
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
