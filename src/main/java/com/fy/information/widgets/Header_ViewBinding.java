/*
 * Connects Header's four package-private view fields to views inside a given root view, and
 * disconnects them again. The constructor looks up each id with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type and uses the quoted field name in its message.
 * unbind nulls the fields and the target, and a second unbind throws IllegalStateException.
 */
package com.fy.information.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

/**
 * Binding class for {@link com.fy.information.widgets.Header}
 */

public class Header_ViewBinding<T extends Header> implements Unbinder {
  protected T target;

  @UiThread
  public Header_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mLeftArrow'", ImageView.class);
    target.mRightPlain = Utils.findRequiredViewAsType(source, R.id.tv_right_plain, "field 'mRightPlain'", TextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'mRightIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftArrow = null;
    target.mRightPlain = null;
    target.mRightIcon = null;
    target.mTitle = null;

    this.target = null;
  }
}
