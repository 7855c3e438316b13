/*
 * Binds the title, WebView and header fields of an H5DetailFragment to views under the given root,
 * and sends debounced back-arrow clicks to its finishFragment. unbind clears those fields and the
 * listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class H5DetailFragment_ViewBinding<T extends H5DetailFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back-arrow listener, which captures target.
   */
  private View backArrowView;

  @UiThread
  public H5DetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.wv_details, "field 'mDetails'", WebView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // The arrow has no field on the fragment; only its click handler is connected.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDetails = null;
    target.mHeader = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;

    this.target = null;
  }
}
