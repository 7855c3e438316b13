/*
 * Binds IntegralShoppingmallFragment's twelve annotated views with Butter Knife. The constructor
 * finds each view by id in the inflated layout, checks its type and stores it in the fragment's
 * field, so every field is set before the fragment uses it. unbind nulls the same twelve fields
 * and then drops target. Because target is gone after the first unbind, a second call throws
 * instead of touching the fragment again. The binding keeps only the target reference; the views
 * are held by the fragment fields.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class IntegralShoppingmallFragment_ViewBinding<T extends IntegralShoppingmallFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IntegralShoppingmallFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the layout lacks the id or the view
        // has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
        target.tvIntegralDetail = Utils.findRequiredViewAsType(source, R.id.tv_integral_detail, "field 'tvIntegralDetail'", TextView.class);
        target.tvMyorder = Utils.findRequiredViewAsType(source, R.id.tv_myorder, "field 'tvMyorder'", TextView.class);
        target.tblCommodity = Utils.findRequiredViewAsType(source, R.id.tbl_commodity, "field 'tblCommodity'", TabLayout.class);
        target.vpCommodity = Utils.findRequiredViewAsType(source, R.id.vp_commodity, "field 'vpCommodity'", ViewPager.class);
        target.llIntegralShoppingmal = Utils.findRequiredViewAsType(source, R.id.ll_integral_shoppingmal, "field 'llIntegralShoppingmal'", LinearLayout.class);
        target.pflShoppingmall = Utils.findRequiredViewAsType(source, R.id.pfl_shoppingmall, "field 'pflShoppingmall'", PtrFrameLayout.class);
        target.ablShoppingmall = Utils.findRequiredViewAsType(source, R.id.abl_shoppingmall, "field 'ablShoppingmall'", AppBarLayout.class);
        // The cl_root view is stored in the field named cslContent, typed as CoordinatorLayout.
        target.cslContent = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cslContent'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvSearch = null;
        target.tvIntegral = null;
        target.rlIntegral = null;
        target.tvIntegralDetail = null;
        target.tvMyorder = null;
        target.tblCommodity = null;
        target.vpCommodity = null;
        target.llIntegralShoppingmal = null;
        target.pflShoppingmall = null;
        target.ablShoppingmall = null;
        // Each field assigned in the constructor is cleared here, so the fragment holds no views
        // after unbinding.
        target.cslContent = null;

        // Dropping the reference marks the binding as cleared.
        this.target = null;
    }
}
