/*
 * Binds EyesWindFragment's views and search click, and later releases them. The constructor looks
 * up the required views by id, routes clicks on tv_search to onViewClicked through a debouncing
 * listener, and loads the tab titles from resources. unbind clears those fields and detaches the
 * listener. A second unbind throws.
 */
package com.fy.information.mvp.view.eyeswind;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;

public class EyesWindFragment_ViewBinding<T extends EyesWindFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View searchView;

  @UiThread
  public EyesWindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws, with a message naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_information, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mPager'", ViewPager.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    Resources res = source.getResources();
    // mTabs is not cleared by unbind, so the titles remain after unbinding.
    target.mTabs = res.getStringArray(R.array.eyeswind_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTabLayout = null;
    target.mPager = null;
    target.mHeader = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
