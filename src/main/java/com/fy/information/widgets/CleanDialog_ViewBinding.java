/*
 * Binds a CleanDialog's two button fields to views found in source and routes their clicks to
 * onViewClicked through debouncing listeners. unbind reverses both steps, and it may be called
 * only once. References to the views are kept so their listeners can be removed later.
 */
package com.fy.information.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class CleanDialog_ViewBinding<T extends CleanDialog> implements Unbinder {
  protected T target;

  private View viewCleanOk;

  private View viewCleanCancel;

  @UiThread
  public CleanDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method that needed it in
    // the message.
    view = Utils.findRequiredView(source, R.id.clean_ok, "field 'cleanOk' and method 'onViewClicked'");
    target.cleanOk = Utils.castView(view, R.id.clean_ok, "field 'cleanOk'", LinearLayout.class);
    viewCleanOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cancel, "field 'cleanCancel' and method 'onViewClicked'");
    target.cleanCancel = Utils.castView(view, R.id.clean_cancel, "field 'cleanCancel'", LinearLayout.class);
    viewCleanCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling this a second time throws, because the target was set to null the first time.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleanOk = null;
    target.cleanCancel = null;

    // Detaching the listeners stops later clicks from reaching a dialog that has been unbound.
    viewCleanOk.setOnClickListener(null);
    viewCleanOk = null;
    viewCleanCancel.setOnClickListener(null);
    viewCleanCancel = null;

    this.target = null;
  }
}
