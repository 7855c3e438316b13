/*
 * Connects the fragment's view fields to views looked up by id in its inflated layout and routes
 * back-button taps to onViewClicked. The constructor does all lookups and wiring at once, and
 * unbind undoes each assignment and detaches the click listener, after which this binding cannot
 * be used again.
 */
package com.fy.information.mvp.view.eyeswind;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EyesWindTopicInformationFragment_ViewBinding<T extends EyesWindTopicInformationFragment> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public EyesWindTopicInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mItemListRv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mItemListRv'", RecyclerView.class);
    target.mItemPTR = Utils.findRequiredViewAsType(source, R.id.srl_item_refresh, "field 'mItemPTR'", PtrFrameLayout.class);
    target.mEmptyFl = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mEmptyFl'", FrameLayout.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rvScreen'", RecyclerView.class);
    target.ivSrcreen = Utils.findRequiredViewAsType(source, R.id.iv_srcreen, "field 'ivSrcreen'", ImageView.class);
    target.topSrcreenLayout = Utils.findRequiredViewAsType(source, R.id.top_srcreen_layout, "field 'topSrcreenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept so unbind can remove its click listener.
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields releases the views; code that may run later, such as stopRefreshTimeout,
    // must check mItemPTR for null.
    target.mItemListRv = null;
    target.mItemPTR = null;
    target.mEmptyFl = null;
    target.rvScreen = null;
    target.ivSrcreen = null;
    target.topSrcreenLayout = null;
    target.ivBack = null;
    target.rlTittlebar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
