/*
 * Sets the search fragment's annotated fields from views found under the given root view, reads
 * its tab titles from resources and sends search button clicks to onViewClicked; unbind undoes
 * this. A required view that is missing throws while binding, so fields are not left null.
 */
package com.fy.information.mvp.view.eyeswind;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.widgets.WordWrapView;

/**
 * Holds the fragment until unbind, so the click listener and the field clearing act on the same
 * target.
 */
public class EyesWindSearchFragment_ViewBinding<T extends EyesWindSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewSearch;

    @UiThread
    public EyesWindSearchFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_information, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mPager'", ViewPager.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", RelativeLayout.class);
        target.newsSearchEt = Utils.findRequiredViewAsType(source, R.id.newsSearchEt, "field 'newsSearchEt'", EditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.icDeletHistory = Utils.findRequiredViewAsType(source, R.id.ic_delet_history, "field 'icDeletHistory'", ImageView.class);
        target.wordScreen = Utils.findRequiredViewAsType(source, R.id.word_screen, "field 'wordScreen'", WordWrapView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sarch, "method 'onViewClicked'");
        viewSearch = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap submits a
        // single search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        Resources res = source.getResources();
        // Tab titles come from resources rather than views, so unbind leaves them in place.
        target.mTabs = res.getStringArray(R.array.eyeswind_tabs_search);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mPager = null;
        target.mHeader = null;
        target.newsSearchEt = null;
        target.ivBack = null;
        target.icDeletHistory = null;
        target.wordScreen = null;
        target.historyLayout = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;

        this.target = null;
    }
}
