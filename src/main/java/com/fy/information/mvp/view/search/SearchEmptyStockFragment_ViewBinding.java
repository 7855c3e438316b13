/*
 * Binds the fragment's four view fields by id, failing if any view is missing or has the wrong
 * type, and sends clicks on the delete icon to deleteSearchHistory. unbind undoes each step and
 * may run only once.
 */
package com.fy.information.mvp.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class SearchEmptyStockFragment_ViewBinding<T extends SearchEmptyStockFragment> implements Unbinder {
    protected T target;

    private View deleteView;

    @UiThread
    public SearchEmptyStockFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mHotSearchRv = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mHotSearchRv'", RecyclerView.class);
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mHistoryRv'", RecyclerView.class);
        target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FrameLayout.class);
        target.llEmptyStock = Utils.findRequiredViewAsType(source, R.id.ll_empty_stock, "field 'llEmptyStock'", LinearLayout.class);
        deleteView = Utils.findRequiredView(source, R.id.iv_delete, "method 'deleteSearchHistory'");
        // The debouncing listener drops further clicks until the first one has been handled, so a
        // double tap clears the history once.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteSearchHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHotSearchRv = null;
        target.mHistoryRv = null;
        target.flHistory = null;
        target.llEmptyStock = null;

        // Removing the listener drops the view's reference to the fragment, which the anonymous
        // listener holds.
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
