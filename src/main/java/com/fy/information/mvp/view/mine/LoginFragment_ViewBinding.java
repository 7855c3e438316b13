/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up each required view in
 * source by id, stores the typed views into the fragment's fields, and attaches debouncing click
 * listeners that forward taps to the fragment's handler methods. Views that only carry a listener
 * are also kept in this object's own fields so that unbind can detach them later. unbind reverses
 * all of this in one pass and may run only once per binding: a second call finds target null and
 * throws.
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

/**
 * T allows a subclass of LoginFragment to be bound while keeping its own type.
 */
public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * This field and the eight below it hold the views found in the constructor, kept only so unbind
   * can remove their click listeners.
   */
  private android.view.View loginButton;

  private android.view.View signupTextView;

  private android.view.View accountLoginLayout;

  private android.view.View quickLoginLayout;

  private android.view.View forgotPasswordView;

  private android.view.View backArrowView;

  private android.view.View wechatLoginView;

  private android.view.View qqLoginView;

  private android.view.View weiboLoginView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted description names the field in that error.
    target.mPhoneNumEt =
        Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'mPhoneNumEt'",EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'",PwdVisibleEditText.class);
    // Looked up once and used twice: it is cast into mLoginBt for the fragment and kept in
    // this.loginButton for listener removal. The description names both users, so a missing id
    // reports both.
    android.view.View loginButton = Utils.findRequiredView(source, R.id.bt_login, "field 'mLoginBt' and method 'PhoneNumAndPasswordSubmit'");
    target.mLoginBt = Utils.castView(loginButton, R.id.bt_login, "field 'mLoginBt'",Button.class);
    this.loginButton = loginButton;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls PhoneNumAndPasswordSubmit once.
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.PhoneNumAndPasswordSubmit();
      }
    });
    android.view.View signupButton = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'mSignupTv' and method 'jumpToSignup'");
    target.mSignupTv = Utils.castView(signupButton, R.id.tv_sign_up, "field 'mSignupTv'",TextView.class);
    this.signupTextView = signupButton;
    signupButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.jumpToSignup();
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'mHeader'",FrameLayout.class);
    target.mAccountLoginTv =
        Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'mAccountLoginTv'",TextView.class);
    // findRequiredView returns a plain View, so these two fields take the view without any cast.
    target.mAccountLoginV = Utils.findRequiredView(source, R.id.v_account_login, "field 'mAccountLoginV'");
    target.mQuickLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_quick_login, "field 'mQuickLoginTv'",TextView.class);
    target.mQuickLoginV = Utils.findRequiredView(source, R.id.v_quick_login, "field 'mQuickLoginV'");
    target.mVerificationCodeBt =
        Utils.findRequiredViewAsType(source, R.id.bt_verification_code, "field 'mVerificationCodeBt'",CountButton.class);
    target.mAccountLoginBottomFl =
        Utils.findRequiredViewAsType(source, R.id.fl_account_login_bottom, "field 'mAccountLoginBottomFl'",FrameLayout.class);
    target.mThirdLoginLl =
        Utils.findRequiredViewAsType(source, R.id.ll_third_party_login, "field 'mThirdLoginLl'",LinearLayout.class);
    // This layout has no field in the fragment. It is found only to attach the listener that calls
    // accountLoginMode, and it is held here for unbind.
    android.view.View accountLoginLayout = Utils.findRequiredView(source, R.id.ll_account_login, "method 'accountLoginMode'");
    this.accountLoginLayout = accountLoginLayout;
    accountLoginLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.accountLoginMode();
      }
    });
    android.view.View quickLoginLayout = Utils.findRequiredView(source, R.id.ll_quick_login, "method 'quickLoginMode'");
    this.quickLoginLayout = quickLoginLayout;
    quickLoginLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.quickLoginMode();
      }
    });
    android.view.View forgotPasswordView = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'jumpToForgotPassword'");
    this.forgotPasswordView = forgotPasswordView;
    forgotPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.jumpToForgotPassword();
      }
    });
    android.view.View backArrowView = Utils.findRequiredView(source, R.id.iv_left_arrow, "method 'finishFragment'");
    this.backArrowView = backArrowView;
    backArrowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // Unlike the other handlers, finishFragment receives the clicked view.
        target.finishFragment(p0);
      }
    });
    android.view.View wechatLoginView = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onLoginByWechat'");
    this.wechatLoginView = wechatLoginView;
    wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onLoginByWechat();
      }
    });
    android.view.View qqLoginView = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onLoginByQQ'");
    this.qqLoginView = qqLoginView;
    qqLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onLoginByQQ();
      }
    });
    android.view.View weiboLoginView = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onLoginByWeibo'");
    this.weiboLoginView = weiboLoginView;
    weiboLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onLoginByWeibo();
      }
    });
  }

  /**
   * Nulls every fragment field set by the constructor, detaches each listener and drops the held
   * views, then clears target. The fragment must not use those fields afterwards. CallSuper
   * requires an overriding subclass to call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check must come first. The listener views are nulled below, so a second pass would
    // otherwise fail on the first setOnClickListener call.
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

    loginButton.setOnClickListener(null);
    loginButton = null;
    signupTextView.setOnClickListener(null);
    signupTextView = null;
    accountLoginLayout.setOnClickListener(null);
    accountLoginLayout = null;
    quickLoginLayout.setOnClickListener(null);
    quickLoginLayout = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;

    // Cleared last so the guard above marks this binding as spent.
    this.target = null;
  }
}
