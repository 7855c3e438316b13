/*
 * Butter Knife binding for UserInfoUpdateFragment. The constructor fills the header and nickname
 * field and attaches debounced clicks for the back arrow and save button. unbind clears them once.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;

public class UserInfoUpdateFragment_ViewBinding<T extends UserInfoUpdateFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View leftArrow;

  private View saveButton;

  @UiThread
  public UserInfoUpdateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or it has another type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mNickNameET = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickNameET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrow = view;
    // Debouncing ignores repeated taps while one is handled, so save cannot pop twice from one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveNickName'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveNickName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHeader = null;
    target.mNickNameET = null;

    leftArrow.setOnClickListener(null);
    leftArrow = null;
    saveButton.setOnClickListener(null);
    saveButton = null;

    this.target = null;
  }
}
