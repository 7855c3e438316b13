/*
 * Binds SearchContainerFragment's layout into its view fields, click handlers and tab titles, and
 * unbind undoes the view bindings. The constructor looks up four required views and attaches
 * listeners to the back and search icons that call onViewClicked and onSearchInformation. It also
 * loads the search_tabs string array. The icon views are kept so unbind can detach their
 * listeners; unbind throws if called twice.
 */
package com.fy.information.mvp.view;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class SearchContainerFragment_ViewBinding<T extends SearchContainerFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View goBackView;

  private View searchView;

  @UiThread
  public SearchContainerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchKeyEt = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mSearchKeyEt'", AppCompatEditText.class);
    target.mSearchTypeTl = Utils.findRequiredViewAsType(source, R.id.tl_search_type, "field 'mSearchTypeTl'", TabLayout.class);
    target.mSearchResultVp = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mSearchResultVp'", ViewPager.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onViewClicked'");
    goBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread moves on, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchInformation'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchInformation();
      }
    });
    // The array is read from the source view's resources, and unbind leaves it in place.
    Resources res = source.getResources();
    target.mTabStringArray = res.getStringArray(R.array.search_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchKeyEt = null;
    target.mSearchTypeTl = null;
    target.mSearchResultVp = null;
    target.mHeader = null;

    // Removing the listeners drops their references to the fragment, so the icon views no longer
    // hold it.
    goBackView.setOnClickListener(null);
    goBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
