/*
 * Connects the fragment's six view fields to the views in its inflated layout and disconnects them
 * later. The constructor looks up each view by id in source and casts it to the field's type.
 * unbind sets every field back to null and drops the target, so unbind must run at most once per
 * binding.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PageStateLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GoodsSearchFragment_ViewBinding<T extends GoodsSearchFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsSearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // names the field in the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.pslGoodsSearch = Utils.findRequiredViewAsType(source, R.id.psl_goods_search, "field 'pslGoodsSearch'", PageStateLayout.class);
        target.pflGoodSearch = Utils.findRequiredViewAsType(source, R.id.pfl_good_search, "field 'pflGoodSearch'", PtrFrameLayout.class);
        target.llGoodsSearch = Utils.findRequiredViewAsType(source, R.id.ll_goods_search, "field 'llGoodsSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.etSearch = null;
        target.rvGoods = null;
        target.pslGoodsSearch = null;
        target.pflGoodSearch = null;
        target.llGoodsSearch = null;

        // Clearing target marks this binding as used, which the check above relies on.
        this.target = null;
    }
}
