/*
 * Butter Knife view binding for the sign-up fragment. The constructor fills its input, button and
 * header fields from the layout, then attaches debouncing click listeners that call
 * submitSignupInfo, jumpToAgreement and finishFragment. The three views with listeners are kept so
 * that unbind can remove them. unbind nulls the fields, detaches the listeners and clears target,
 * so only the first call succeeds.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.CountButton;

public class SignupFragment_ViewBinding<T extends SignupFragment> implements Unbinder {

  protected T target;
  /**
   * Only these three views carry listeners. The checkbox listener and text watchers are added by
   * the fragment itself, so this class does not remove them.
   */
  private View submitButtonView;
  private View agreementView;
  private View backArrowView;

  @UiThread
  public SignupFragment_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'mPhoneNum'", EditText.class);
    target.mIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mIdentifyCode'", EditText.class);
    target.mRequestIdentifyCode = Utils.findRequiredViewAsType(source, R.id.bt_request_identify_code, "field 'mRequestIdentifyCode'", CountButton.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);

    // The submit button is found once and used both for the field and for the click. The
    // fragment's setClickable calls decide whether this listener ever receives a click.
    view = Utils.findRequiredView(source, R.id.bt_submit_sign_up, "field 'mSubmitSignUp' and method 'submitSignupInfo'");

    target.mSubmitSignUp = Utils.castView(view, R.id.bt_submit_sign_up, "field 'mSubmitSignUp'", Button.class);

    submitButtonView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submitSignupInfo();
        }
      }
    );

    target.mAgreeAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agree_agreement, "field 'mAgreeAgreement'", CheckBox.class);

    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mAgreement' and method 'jumpToAgreement'");

    target.mAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mAgreement'", TextView.class);

    agreementView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.jumpToAgreement();
        }
      }
    );

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);

    // The back arrow is bound only to a method. finishFragment receives the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");

    backArrowView = view;

    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.finishFragment(p0);
        }
      }
    );

  }

  @Override
  @CallSuper
  public void unbind() {

    T target = this.target;
    // Throws on a second call, because target becomes null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPhoneNum = null;
    target.mIdentifyCode = null;
    target.mRequestIdentifyCode = null;
    target.mPassword = null;
    target.mSubmitSignUp = null;
    target.mAgreeAgreement = null;
    target.mAgreement = null;
    target.mHeader = null;

    // Removing each listener drops the anonymous object that holds the fragment through target.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;

    this.target = null;
  }
}
