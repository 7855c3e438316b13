/*
 * Binds nine views of the risk layout into the fragment's fields by id, and clears them again on
 * unbind. Construction must come before any use of those fields, and unbind may run only once.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.RiskFilterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Risk page: RiskFragment_ViewBinding
 */
public class RiskFragment_ViewBinding<T extends RiskFragment> implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the bindings as released.
     */
    protected T target;

    /**
     * Each lookup fails with an exception if the id is missing from the layout or has the wrong
     * view type.
     */
    @UiThread
    public RiskFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
        target.rvNewRisk = Utils.findRequiredViewAsType(source, R.id.rv_new_risk, "field 'rvNewRisk'", RecyclerView.class);
        target.ptrRisk = Utils.findRequiredViewAsType(source, R.id.pfl_risk, "field 'ptrRisk'", PtrFrameLayout.class);
        target.rfvRiskfilter = Utils.findRequiredViewAsType(source, R.id.rfv_riskfilter, "field 'rfvRiskfilter'", RiskFilterView.class);
        target.pslRisk = Utils.findRequiredViewAsType(source, R.id.psl_risk, "field 'pslRisk'", PageStateLayout.class);

    }



    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Setting the fields to null lets the views be released while the fragment lives on.
        target.tvTittle = null;
        target.ivSearch = null;
        target.ivGoTop = null;
        target.ivBack = null;
        target.rlTittlebar = null;
        target.rvNewRisk = null;
        target.ptrRisk = null;
        target.rfvRiskfilter = null;
        target.pslRisk = null;

        // Dropping the target makes any later unbind call fail.
        this.target = null;
    }
}
