/*
 * Fills ScoreTipDialog's cancel icon and WebView fields from the given source view and sends
 * debounced taps on the icon to onViewClicked(); unbind undoes both and may run only once, since a
 * second call finds target null and throws.
 */
package com.fy.information.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class ScoreTipDialog_ViewBinding<T extends ScoreTipDialog> implements Unbinder {
    protected T target;
    private View viewIvCancel;

    @UiThread
    public ScoreTipDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if iv_cancel is missing from source, so a layout
        // mismatch fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Finds the WebView and checks its type in one step; no listener is attached to it.
        target.wvTip = Utils.findRequiredViewAsType(source, R.id.wv_tip, "field 'wvTip'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCancel = null;
        target.wvTip = null;

        // Only the icon had a listener, so it is the only view that needs detaching.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;

        this.target = null;
    }
}
