/*
 * Assigns the list fragment's RecyclerView and pull-to-refresh layout from the inflated source
 * view and fails at once if either is missing or of another type.
 */
package com.fy.information.mvp.view.freeoption;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FreeOptionNewsListFragment_ViewBinding<T extends FreeOptionNewsListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public FreeOptionNewsListFragment_ViewBinding(T target, View source) {

        this.target = target;

        target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);

        target.mItemPTR =
                Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    }

    @CallSuper

    public void unbind() {

        T target = this.target;

        // A target set to null by an earlier unbind makes a second call throw instead of silently
        // passing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mItemListRv = null;

        target.mItemPTR =
                null;

        this.target = null;
    }
}
