/*
 * Butter Knife binding for RiskSpecialDetailFragment. The constructor finds each annotated view by
 * id in the given source view and assigns it to the matching field on the target, and unbind
 * clears those fields again. The constructor must run before the fragment touches any of these
 * views, and unbind can succeed only once per binding instance.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;

public class RiskSpecialDetailFragment_ViewBinding<T extends RiskSpecialDetailFragment> implements Unbinder {
    /**
     * Kept until unbind, which sets it to null and later checks for that null to detect a repeated
     * call.
     */
    protected T target;

    @UiThread
    public RiskSpecialDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has another
        // type, naming the quoted field in the message. A layout lacking any of these views
        // therefore fails at bind time rather than at first use.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
        target.tvRiskTittle = Utils.findRequiredViewAsType(source, R.id.tv_risk_tittle, "field 'tvRiskTittle'", TextView.class);
        target.tvRiskTime = Utils.findRequiredViewAsType(source, R.id.tv_risk_time, "field 'tvRiskTime'", TextView.class);
        target.tvAbstract = Utils.findRequiredViewAsType(source, R.id.tv_abstract, "field 'tvAbstract'", TextView.class);
        target.tvRelationInformation = Utils.findRequiredViewAsType(source, R.id.tv_relation_information, "field 'tvRelationInformation'", TextView.class);
        target.flX5web = Utils.findRequiredViewAsType(source, R.id.fl_x5web, "field 'flX5web'", FrameLayout.class);
        target.rvRelationInformation = Utils.findRequiredViewAsType(source, R.id.rv_relation_information, "field 'rvRelationInformation'", RecyclerView.class);
        target.pslRiskspecialdetail = Utils.findRequiredViewAsType(source, R.id.psl_riskspecialdetail, "field 'pslRiskspecialdetail'", PageStateLayout.class);
        target.ntsRisk = Utils.findRequiredViewAsType(source, R.id.nts_risk, "field 'ntsRisk'", NestedScrollView.class);
        target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        // vLine is declared as a plain View, so it is found without a type check.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollection'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the fragment's references into the view hierarchy, so stale
        // views are not kept after unbinding.
        target.ivBack = null;
        target.tvTittle = null;
        target.rlTittlebar = null;
        target.tvRiskTittle = null;
        target.tvRiskTime = null;
        target.tvAbstract = null;
        target.tvRelationInformation = null;
        target.flX5web = null;
        target.rvRelationInformation = null;
        target.pslRiskspecialdetail = null;
        target.ntsRisk = null;
        target.ivCollection = null;
        target.tvCollection = null;
        target.vLine = null;
        target.ivShare = null;
        target.tvShare = null;
        target.llCollection = null;
        target.llShare = null;
        target.dialogContainer = null;

        this.target = null;
    }
}
