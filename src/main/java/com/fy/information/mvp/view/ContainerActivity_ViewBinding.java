/*
 * Assigns the flContainer field of a ContainerActivity from the fl_container view and clears it in
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.fy.information.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class ContainerActivity_ViewBinding<T extends ContainerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContainerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fl_container is missing from the layout or is not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;

    this.target = null;
  }
}
