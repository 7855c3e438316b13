/*
 * Binds each @BindView field of SearchFragment to the view with the matching id under the given
 * root, and clears those fields again in unbind. Binding must happen before
 * SearchFragment.loadData uses the fields. After unbind the fragment's view fields are null.
 */
package com.fy.information.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the binding as already released.
     */
    protected T target;

    @UiThread
    public SearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the layout or the view has
        // another type, naming the field in the message.
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.llHotHistory = Utils.findRequiredViewAsType(source, R.id.ll_hot_history, "field 'llHotHistory'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
        target.ivAtlas = Utils.findRequiredViewAsType(source, R.id.iv_atlas, "field 'ivAtlas'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHot = null;
        target.rvHot = null;
        target.tvHistory = null;
        target.ivDelete = null;
        target.rvHistory = null;
        target.llHotHistory = null;
        target.ivBack = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.rvSearch = null;
        target.flSearch = null;
        target.ivAtlas = null;

        this.target = null;
    }
}
