/*
 * Wires a NetDialog's cancel icon and refresh text into its fields and routes taps on both to its
 * onViewClicked(View); unbind later clears those fields and listeners. The constructor needs both
 * views to exist in source. unbind may run only once, since a second call finds target null and
 * throws.
 */
package com.fy.information.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class NetDialog_ViewBinding<T extends NetDialog> implements Unbinder {
    protected T target;
    private View viewIvCancel;
    private View viewTvFresh;

    @UiThread
    public NetDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when iv_cancel is absent from source,
        // so a layout without it breaks at bind time rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        // Both views share one handler method; passing v lets the dialog tell the cancel icon from
        // the refresh text by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
        target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
        viewTvFresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCancel = null;
        target.tvFresh = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // callbacks into the dialog.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewTvFresh.setOnClickListener(null);
        viewTvFresh = null;

        this.target = null;
    }
}
