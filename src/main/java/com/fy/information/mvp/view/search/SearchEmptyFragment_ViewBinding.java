/*
 * Connects SearchEmptyFragment's view fields and click methods to its inflated layout. The
 * constructor finds each view id, casts it into the matching field, and sends clicks on the latest
 * tab, the hot tab and the clear icon to showLatestSearch, showHotSearchList and clearLatestSearch
 * through debouncing listeners. unbind undoes this by clearing the fields, removing the listeners
 * and dropping the target, and a second call throws.
 */
package com.fy.information.mvp.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchEmptyFragment_ViewBinding<T extends SearchEmptyFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable views so that unbind can still remove their listeners after the target's
   * fields are set to null.
   */
  private View latestSearchView;
  private View hotSearchView;
  private View clearView;

  @UiThread
  public SearchEmptyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or has the wrong type; the quoted text names the
    // field in that error.
    target.mHotSearchRv = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mHotSearchRv'", RecyclerView.class);
    target.mHotSearchPtr = Utils.findRequiredViewAsType(source, R.id.ptr_search, "field 'mHotSearchPtr'", PtrFrameLayout.class);
    target.mLatestSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_latest_search, "field 'mLatestSearchTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_latest_search, "field 'mLatestSearchFl' and method 'showLatestSearch'");
    target.mLatestSearchFl = Utils.castView(view, R.id.fl_latest_search, "field 'mLatestSearchFl'", FrameLayout.class);
    latestSearchView = view;
    // A debouncing listener ignores clicks that follow each other too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLatestSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_search, "field 'mHotSearchTv' and method 'showHotSearchList'");
    target.mHotSearchTv = Utils.castView(view, R.id.tv_hot_search, "field 'mHotSearchTv'", TextView.class);
    hotSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHotSearchList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mClearHistory' and method 'clearLatestSearch'");
    target.mClearHistory = Utils.castView(view, R.id.iv_clear_search, "field 'mClearHistory'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearLatestSearch();
      }
    });
    target.mEmptyFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyFl'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; the call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHotSearchRv = null;
    target.mHotSearchPtr = null;
    target.mLatestSearchTv = null;
    target.mLatestSearchFl = null;
    target.mHotSearchTv = null;
    target.mClearHistory = null;
    target.mEmptyFl = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    latestSearchView.setOnClickListener(null);
    latestSearchView = null;
    hotSearchView.setOnClickListener(null);
    hotSearchView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
