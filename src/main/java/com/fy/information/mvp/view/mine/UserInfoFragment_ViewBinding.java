/*
 * Butter Knife binding for UserInfoFragment. The constructor fills the fragment's three view
 * fields and attaches debounced click handlers that call jumpToGallery,
 * jumpToUpdateUserInfoFragment and finishFragment. unbind undoes all of this exactly once.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View userImageContainer;

  private View userNameContainer;

  private View leftArrow;

  @UiThread
  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type. The description
    // string names the field in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mUserImage'", ImageView.class);
    target.mNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'mNikeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_image, "method 'jumpToGallery'");
    userImageContainer = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so fast double taps start one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_name, "method 'jumpToUpdateUserInfoFragment'");
    userNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToUpdateUserInfoFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHeader = null;
    target.mUserImage = null;
    target.mNikeName = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    userImageContainer.setOnClickListener(null);
    userImageContainer = null;
    userNameContainer.setOnClickListener(null);
    userNameContainer = null;
    leftArrow.setOnClickListener(null);
    leftArrow = null;

    this.target = null;
  }
}
