/*
 * Wires the search list fragment's views to its fields and undoes that on teardown. The
 * constructor looks up each required view in the given root and assigns it to the target. The
 * go-to-top button also gets a debounced click that calls the target's tabTop. unbind clears the
 * same fields, detaches that click and drops the target, so it can run only once.
 */
package com.fy.information.mvp.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchListFragment_ViewBinding<T extends SearchListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it; the target's field for this view is
   * cleared separately.
   */
  private View goTopView;

  @UiThread
  public SearchListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchListRv = Utils.findRequiredViewAsType(source, R.id.rv_search_list_result, "field 'mSearchListRv'", RecyclerView.class);
    target.mSearchNothingTv = Utils.findRequiredViewAsType(source, R.id.tv_search_nothing, "field 'mSearchNothingTv'", TextView.class);
    target.mSearchListPtr = Utils.findRequiredViewAsType(source, R.id.ptr_search_list, "field 'mSearchListPtr'", PtrFrameLayout.class);
    target.mLLsearchNo = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'mLLsearchNo'", LinearLayout.class);
    target.mRlSearchInformation = Utils.findRequiredViewAsType(source, R.id.rl_search_information, "field 'mRlSearchInformation'", RelativeLayout.class);
    // Looked up once as a plain View because it backs both a field and a click handler; the cast
    // below narrows it to ImageView for the field.
    View view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mTabTopBt' and method 'tabTop'");
    target.mTabTopBt = Utils.castView(view, R.id.iv_go_top, "field 'mTabTopBt'", ImageView.class);
    goTopView = view;
    // The debounced listener drops taps that come too soon after an accepted one, so a quick
    // double tap does not run tabTop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabTop();
      }
    });
    target.vHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so tearing down twice is treated as a
    // usage error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchListRv = null;
    target.mSearchNothingTv = null;
    target.mSearchListPtr = null;
    target.mLLsearchNo = null;
    target.mRlSearchInformation = null;
    target.mTabTopBt = null;
    target.vHeadLine = null;

    goTopView.setOnClickListener(null);
    goTopView = null;

    this.target = null;
  }
}
