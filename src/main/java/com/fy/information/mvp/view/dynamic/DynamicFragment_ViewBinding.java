/*
 * Binds DynamicFragment's tab strip, pager and header, its search click and its tab-title array,
 * and releases the views and the click listener in unbind. The search view is kept in a field so
 * unbind can detach its listener. The string array is not cleared in unbind because it holds no
 * view.
 */
package com.fy.information.mvp.view.dynamic;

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

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public DynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_information, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'mPager'", ViewPager.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // A required lookup, so a layout without tv_search fails here, naming the click method in the
    // error.
    searchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    // The debouncing listener forwards each accepted click to onViewClicked on the target.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTabs = source.getResources().getStringArray(R.array.dynamic_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mPager = null;
    target.mHeader = null;

    // Detaching the listener removes the view's reference to the target through the anonymous
    // listener.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
