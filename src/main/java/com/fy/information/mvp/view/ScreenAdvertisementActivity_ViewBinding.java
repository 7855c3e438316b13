/*
 * Binds the advertisement image and the skip text of ScreenAdvertisementActivity's layout into its
 * fields, and nulls them again on unbind. Each lookup throws if its id is missing or has another
 * view type. A second unbind throws because the target has already been cleared.
 */
package com.fy.information.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class ScreenAdvertisementActivity_ViewBinding<T extends ScreenAdvertisementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScreenAdvertisementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivAdvertisement = Utils.findRequiredViewAsType(source, R.id.iv_advertisement, "field 'ivAdvertisement'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdvertisement = null;
    target.tvJump = null;

    this.target = null;
  }
}
