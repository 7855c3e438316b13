/*
 * Binds ResetPasswordFragment's two password fields, submit button and header by ID, and attaches
 * debounced click handlers to the submit button and the back arrow. The constructor throws if a
 * required view is missing or has the wrong class. unbind nulls the four fields, detaches both
 * listeners through the views kept here and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.PwdVisibleEditText;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  protected T target;

  /**
   * This field and the next are kept only so unbind can detach their click listeners.
   */
  private View viewConfirmPasswordSubmit;

  private View viewLeftArrow;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mResetPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'mResetPassword'", PwdVisibleEditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPassword'", PwdVisibleEditText.class);
    // The submit button is both a field and a click source; whether clicks get through also
    // depends on the fragment's setClickable calls.
    view = Utils.findRequiredView(source, R.id.bt_confirm_password, "field 'mConfirmPasswordSubmit' and method 'submitComfirmedPassword'");
    target.mConfirmPasswordSubmit = Utils.castView(view, R.id.bt_confirm_password, "field 'mConfirmPasswordSubmit'", TextView.class);
    viewConfirmPasswordSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComfirmedPassword();
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    // The back arrow has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    viewLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view because finishFragment takes a View parameter.
        target.finishFragment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mResetPassword = null;
    target.mConfirmPassword = null;
    target.mConfirmPasswordSubmit = null;
    target.mHeader = null;

    // Listeners are removed through the kept views, since the fragment's fields were nulled just
    // above.
    viewConfirmPasswordSubmit.setOnClickListener(null);
    viewConfirmPasswordSubmit = null;
    viewLeftArrow.setOnClickListener(null);
    viewLeftArrow = null;

    this.target = null;
  }
}
