/*
 * Connects the login fragment's views to its fields and click handlers, and undoes that on unbind.
 * The constructor looks up each view by id in the inflated layout, assigns it to the fragment's
 * package-visible field, and gives clickable views a DebouncingOnClickListener that calls the
 * matching fragment method. References to the clicked views are kept in this object so unbind can
 * detach their listeners after clearing the fragment's fields.
 */
package com.fy.information.mvp.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.CountButton;
import com.fy.information.widgets.PwdVisibleEditText;

public class LoginFragment222222222222222_ViewBinding<T extends LoginFragment222222222222222> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View loginButtonView;
  private View signupView;
  private View accountLoginView;
  private View quickLoginView;
  private View forgotPasswordView;
  private View leftArrowView;
  private View wechatLoginView;
  private View qqLoginView;
  private View weiboLoginView;

  @UiThread
  public LoginFragment222222222222222_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'mPhoneNumEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'", PwdVisibleEditText.class);
    View view;
    // The login button is both a field and a click target, so one lookup serves both and the cast
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mLoginBt' and method 'PhoneNumAndPasswordSubmit'");
    target.mLoginBt = Utils.castView(view, R.id.bt_login, "field 'mLoginBt'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.PhoneNumAndPasswordSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'mSignupTv' and method 'jumpToSignup'");
    target.mSignupTv = Utils.castView(view, R.id.tv_sign_up, "field 'mSignupTv'", TextView.class);
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToSignup();
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'", FrameLayout.class);
    target.mAccountLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'mAccountLoginTv'", TextView.class);
    // These two are plain View fields, so no cast is needed.
    target.mAccountLoginV = Utils.findRequiredView(source, R.id.v_account_login, "field 'mAccountLoginV'");
    target.mQuickLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_quick_login, "field 'mQuickLoginTv'", TextView.class);
    target.mQuickLoginV = Utils.findRequiredView(source, R.id.v_quick_login, "field 'mQuickLoginV'");
    target.mVerificationCodeBt = Utils.findRequiredViewAsType(source, R.id.bt_verification_code, "field 'mVerificationCodeBt'", CountButton.class);
    target.mAccountLoginBottomFl = Utils.findRequiredViewAsType(source, R.id.fl_account_login_bottom, "field 'mAccountLoginBottomFl'", FrameLayout.class);
    target.mThirdLoginLl = Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'mThirdLoginLl'", LinearLayout.class);
    // Click-only views are not stored on the fragment; they are held here only for unbind.
    view = Utils.findRequiredView(source, R.id.ll_account_login, "method 'accountLoginMode'");
    accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accountLoginMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quick_login, "method 'quickLoginMode'");
    quickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quickLoginMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'jumpToForgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToForgotPassword();
      }
    });
    // finishFragment is the only handler that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishFragment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onLoginByWechat'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginByWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onLoginByQQ'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onLoginByWeibo'");
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginByWeibo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumEt = null;
    target.mPasswordEt = null;
    target.mLoginBt = null;
    target.mSignupTv = null;
    target.mHeader = null;
    target.mAccountLoginTv = null;
    target.mAccountLoginV = null;
    target.mQuickLoginTv = null;
    target.mQuickLoginV = null;
    target.mVerificationCodeBt = null;
    target.mAccountLoginBottomFl = null;
    target.mThirdLoginLl = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signupView.setOnClickListener(null);
    signupView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
