/*
 * Sets the four view fields of COVID19DetailsFragment from its inflated layout by ID, and sets
 * them back to null on unbind.
 */
package com.fy.information.mvp.view.COVID19;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class COVID19DetailsFragment_ViewBinding<T extends COVID19DetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public COVID19DetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is not in the layout or the
    // view there is a different type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_container, "field 'mContainer'", FrameLayout.class);
    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mLeftArrow'", ImageView.class);
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'mNavigationBar'", FrameLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mLeftArrow = null;
    target.mNavigationBar = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
