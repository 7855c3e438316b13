/*
 * Fills RiskExpressSettingFragment's header, its four switches and its hint text from the layout
 * root. It also wires the back arrow and the info-manage area to fragment methods. Those two click
 * views are kept in fields so unbind can detach them. unbind clears the fragment fields and may
 * run only once.
 */
package com.fy.information.mvp.view.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.kyleduo.switchbutton.SwitchButton;

public class RiskExpressSettingFragment_ViewBinding<T extends RiskExpressSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Back-arrow view, kept so unbind can remove its finishFragment listener.
     */
    private View view2131296677;

    /**
     * Info-manage view, kept so unbind can remove its showInfoSizeClearDialog listener.
     */
    private View view2131296509;

    @UiThread
    public RiskExpressSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws an IllegalStateException naming the quoted
        // field, so these switch ids must exist in the layout.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
        target.mNotifySbt = Utils.findRequiredViewAsType(source, R.id.sb_notify, "field 'mNotifySbt'", SwitchButton.class);
        target.mSelfRiskSbt = Utils.findRequiredViewAsType(source, R.id.sb_risk_company, "field 'mSelfRiskSbt'", SwitchButton.class);
        target.mMajorRiskSbt = Utils.findRequiredViewAsType(source, R.id.sb_major_risk, "field 'mMajorRiskSbt'", SwitchButton.class);
        target.mHotNewsSbt = Utils.findRequiredViewAsType(source, R.id.sb_hot_news_push, "field 'mHotNewsSbt'", SwitchButton.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // The back arrow is bound for its click only and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_info_manage, "method 'showInfoSizeClearDialog'");
        view2131296509 = view;
        // The debouncing listener filters rapid repeat taps, so the clear dialog is not asked to
        // show twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInfoSizeClearDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, which the else branch reports by
        // throwing.
        if (target != null) {
            target.mHeader = null;
            target.mNotifySbt = null;
            target.mSelfRiskSbt = null;
            target.mMajorRiskSbt = null;
            target.mHotNewsSbt = null;
            target.tvHint = null;
            // Listeners are detached before the view references are dropped, so neither view keeps
            // this binding alive.
            view2131296677.setOnClickListener(null);
            view2131296677 = null;
            view2131296509.setOnClickListener(null);
            view2131296509 = null;
            this.target = null;
            return;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
