/*
 * Connects InformationFragment to its inflated layout. The constructor looks up the required tab
 * layout, pager, header and go-to-top button, loads the tab titles from resources, and attaches
 * debounced click listeners that call tabTop and jumpToSearchStockView. unbind undoes this by
 * nulling the fragment's view fields and detaching both listeners; calling it a second time throws
 * IllegalStateException.
 */
package com.fy.information.mvp.view.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the go-to-top click listener; searchView serves the same
     * purpose for the search button.
     */
    private View goTopView;

    private View searchView;

    @UiThread
    public InformationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The message names the field, so a layout that drops one of these ids fails
        // here, at construction.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_information, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mPager'", ViewPager.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
        // One view backs both the mTabTopBt field and the tabTop click handler, so it is looked up
        // once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mTabTopBt' and method 'tabTop'");
        target.mTabTopBt = Utils.castView(view, R.id.iv_go_top, "field 'mTabTopBt'", ImageView.class);
        goTopView = view;
        // DebouncingOnClickListener ignores further clicks until its reset has been posted to the
        // main thread, so a fast double tap runs tabTop only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabTop();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_information, "method 'jumpToSearchStockView'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToSearchStockView();
            }
        });
        // mTabs is not a view, so it is read straight from the resources reachable through the
        // source view.
        target.mTabs = source.getResources().getStringArray(R.array.information_tabs);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mPager = null;
        target.mHeader = null;
        target.mTabTopBt = null;

        goTopView.setOnClickListener(null);
        goTopView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
