/*
 * Binds OrderChannelFragment's header, title, right button and list by ID, and attaches debounced
 * click handlers to the back arrow and the right button. Those two views are also kept here so
 * unbind can detach their listeners after clearing the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package com.fy.information.mvp.view.mine;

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

public class OrderChannelFragment_ViewBinding<T extends OrderChannelFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back arrow's listener.
   */
  private View viewLeftArrow;

  private View viewRight;

  @UiThread
  public OrderChannelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // The back arrow is both a field and a click source; a missing ID throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'finishFragment'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    viewLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounced click pops the fragment through finishFragment.
        target.finishFragment();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The right button's click calls edit, which toggles the adapter's edit mode.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'edit'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.ivLeftArrow = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recy = null;

    // Listeners are removed after the fields are nulled, using the separately kept views.
    viewLeftArrow.setOnClickListener(null);
    viewLeftArrow = null;
    viewRight.setOnClickListener(null);
    viewRight = null;

    // Cleared last, so the guard at the start of unbind catches any later call.
    this.target = null;
  }
}
