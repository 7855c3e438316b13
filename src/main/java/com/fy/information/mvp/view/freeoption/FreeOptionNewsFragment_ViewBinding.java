/*
 * Binds the news fragment's header views for ButterKnife: the constructor looks up each required
 * view in the inflated source layout and assigns it to a field on the target fragment. It sends
 * clicks on the left-arrow and search images to the fragment's onViewClicked through debouncing
 * listeners. It also loads the tab titles from a string-array resource. The two clickable views
 * are kept so unbind can detach their listeners. unbind then nulls the bound view fields and the
 * target, so the binding can be released only once.
 */
package com.fy.information.mvp.view.freeoption;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;

public class FreeOptionNewsFragment_ViewBinding<T extends FreeOptionNewsFragment> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the left-arrow view after the
     * target's fields are cleared.
     */
    private View leftArrowView;

    /**
     * Kept only so unbind can remove the click listener from the search view.
     */
    private View searchStockView;

    @UiThread
    public FreeOptionNewsFragment_ViewBinding(final T target, View source) {

        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_information, "field 'mTabLayout'", SlidingTabLayout.class);

        target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mPager'", ViewPager.class);

        target.mHeader =
                Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);

        View view;
        // One lookup serves both the field and the click handler, so the view is fetched untyped
        // first and cast afterwards.
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");

        target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);

        leftArrowView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);

        target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tvStockCode'", TextView.class);

        target.tvStockTypeKechuang =
                Utils.findRequiredViewAsType(source, R.id.tv_stock_type_kechuang, "field 'tvStockTypeKechuang'",
                        TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_search_stock, "field 'ivSearchStock' and method 'onViewClicked'");

        target.ivSearchStock = Utils.castView(view, R.id.iv_search_stock, "field 'ivSearchStock'", ImageView.class);

        searchStockView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        Resources resources = source.getResources();

        target.mTabs = resources.getStringArray(R.array.freeoption_news_tabs);
    }

    @CallSuper

    public void unbind() {

        T target = this.target;

        // A null target means unbind already ran, so a second call fails instead of touching views
        // that were released.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;

        target.mPager = null;

        target.mHeader = null;

        target.ivLeftArrow = null;

        target.tvStockName = null;

        target.tvStockCode = null;

        target.tvStockTypeKechuang = null;

        target.ivSearchStock = null;

        // Removing the listener stops the anonymous DebouncingOnClickListener, which captures
        // target, from keeping the fragment reachable through the view.
        leftArrowView.setOnClickListener(null);

        leftArrowView = null;

        searchStockView.setOnClickListener(null);

        searchStockView = null;

        this.target = null;
    }
}
