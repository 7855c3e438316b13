/*
 * Handles the phone-and-code step of finding or changing a password. Watchers on the phone and
 * code fields each maintain a validity flag, and the submit button is styled and made clickable
 * only while both flags hold. The code button checks the phone and calls verifyPassword;
 * onLoginEnd starts its countdown and showError resets it. Submitting sends phone and code to
 * changePassword, and onCodeSent moves on to ResetPasswordFragment with the same title value and
 * phone.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.LoginContract;
import com.fy.information.mvp.presenter4.PasswordPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.NumberUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;
import com.fy.information.widgets.CountButton;

public class FindPasswordFragment extends BaseMvpListFragment implements LoginContract.Presenter {
 /**
  * Set by the phone watcher, or directly by initTitle when a phone is passed in and the field is
  * locked.
  */
 private boolean phoneValid;
 private boolean codeValid;
 /**
  * Read from the arguments, then overwritten with the field text on submit; onCodeSent forwards
  * it.
  */
 private String phoneNum;
 /**
  * Read from the password_title argument; initTitle branches on it and onCodeSent passes it on.
  */
 private int passwordTitle;

 @BindView(R.id.fl_header_container)
 FrameLayout mHeader;
 @BindView(R.id.tv_title)
 TextView mTitle;
 @BindView(R.id.et_phoneNum)
 EditText mPhoneNumEt;
 @BindView(R.id.et_identify_code)
 EditText mIdentifyCodeEt;
 @BindView(R.id.bt_submit_phoneNum)
 TextView mSubmitPhoneNumBt;
 @BindView(R.id.bt_request_identify_code)
 CountButton mRequestIdentifyCodeBt;

 @Override
 public BaseContract.BaseView createPresenter() {
  return createView();
 }

 /**
  * With no phone argument, every branch of initTitle leaves the phone field editable.
  */
 public static FindPasswordFragment newInstanceForTitle(int passwordTitle) {
  Bundle args = new Bundle();
  args.putInt("password_title", passwordTitle);
  FindPasswordFragment fragment = new FindPasswordFragment();
  fragment.setArguments(args);
  return fragment;
 }

 public static FindPasswordFragment newInstance(int passwordTitle, String phone) {
  Bundle args = new Bundle();
  args.putInt("password_title", passwordTitle);
  args.putString("phone_num", phone);
  FindPasswordFragment fragment = new FindPasswordFragment();
  fragment.setArguments(args);
  return fragment;
 }

 public LoginContract.View2 createView() {
  return new PasswordPresenter(this);
 }

 @Override
 public void loadData() {
  listenPhoneNum();
  listenIdentifyCode();
  // The code button sends a request only for a plausible phone, showing the loading state until a
  // presenter callback closes it.
  mRequestIdentifyCodeBt.setOnClickListener(new CountButton.InterceptClickListener() {
   @Override
   public boolean shouldIntercept(View view) {
    String phone = mPhoneNumEt.getText().toString();
    // Returns true only for an 11-character phone, for example 13800000000; any other length shows
    // a toast and returns false. Digits are not checked here.
    boolean shouldIntercept = !TextUtils.isEmpty(phone) && phone.length() == 11;
    if (!shouldIntercept) {
     showToast("请输入正确手机号");
    }
    return shouldIntercept;
   }

   @Override
   public void onClick(View view) {
    showLoading();
    String phone = mPhoneNumEt.getText().toString();
    ((LoginContract.View2) presenter).verifyPassword(phone);
   }
  });
  // The countdown is started explicitly by onLoginEnd and undone by showError.
  mRequestIdentifyCodeBt.setStartImmediately(false);
 }

 @Override
 public int getLayoutId() {
  return R.layout.fragment_mine_find_password;
 }

 @Override
 protected void initViews() {
  /* ----------- padding ----------- */
  int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
  mHeader.setPadding(mHeader.getPaddingLeft(),
          mHeader.getPaddingTop() + statusHeight,
          mHeader.getPaddingRight(),
          mHeader.getPaddingBottom()
  );
 }

 @Override
 protected void initListeners() {
  super.initListeners();
  initTitle();
 }

 private void initTitle() {
  Bundle arguments = getArguments();
  // getArguments is non-null whenever the fragment comes from either factory, and phoneNum is null
  // when no phone was passed.
  passwordTitle = arguments.getInt("password_title");
  phoneNum = arguments.getString("phone_num");
  // 15 and 255 are the two values handled; any other value falls back to the find-password title
  // with an editable phone.
  if (passwordTitle == 15) {
   mTitle.setText(getString(R.string.find_password));
   mPhoneNumEt.setFocusable(true);
   mPhoneNumEt.setFocusableInTouchMode(true);
  } else if (passwordTitle == 255) {
   mTitle.setText(getString(R.string.change_password));
   if (!TextUtils.isEmpty(phoneNum)) {
    // A passed-in phone is shown but cannot be focused, and phoneValid is set directly so only a
    // valid code is still needed.
    mPhoneNumEt.setFocusable(false);
    mPhoneNumEt.setFocusableInTouchMode(false);
    phoneValid = true;
    mPhoneNumEt.setText(phoneNum);
   } else {
    mPhoneNumEt.setFocusable(true);
    mPhoneNumEt.setFocusableInTouchMode(true);
   }
  } else {
   mTitle.setText(getString(R.string.find_password));
   mPhoneNumEt.setFocusable(true);
   mPhoneNumEt.setFocusableInTouchMode(true);
  }
 }

 private void listenIdentifyCode() {
  mIdentifyCodeEt.addTextChangedListener(new SimpleTextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    String code = s.toString();
    // Only length is checked while typing; submitSignupInfo also requires the code to be numeric.
    codeValid = !TextUtils.isEmpty(code) && code.length() == 6;
    // Each watcher reads the other flag's last value, so the button turns active only once both
    // fields pass, for example an 11-character phone and a 6-character code.
    updateSubmitButton(phoneValid && codeValid);
   }

  });
 }

 private void listenPhoneNum() {
  mPhoneNumEt.addTextChangedListener(new SimpleTextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    String phoneNum = s.toString();
    phoneValid = !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
    updateSubmitButton(phoneValid && codeValid);
   }

  });
 }

 /**
  * Besides styling, toggling clickable is what blocks submitSignupInfo while either field fails
  * its check.
  */
 private void updateSubmitButton(boolean permission) {
  if (permission) {
   mSubmitPhoneNumBt.setBackgroundResource(R.drawable.bg_login_button);
   mSubmitPhoneNumBt.setTextColor(hostActivity.getResources().getColor(R.color.material_white));
   mSubmitPhoneNumBt.setClickable(true);
  } else {
   mSubmitPhoneNumBt.setBackgroundResource(R.drawable.bg_login_button_gray);
   mSubmitPhoneNumBt.setTextColor(hostActivity.getResources().getColor(R.color.risk_BBBBBB));
   mSubmitPhoneNumBt.setClickable(false);
  }
 }

 @OnClick(R.id.bt_submit_phoneNum)
 void submitSignupInfo() {
  // Re-reads the field so the phone that onCodeSent forwards is the one actually submitted.
  phoneNum = mPhoneNumEt.getText().toString();
  String identifyCode = mIdentifyCodeEt.getText().toString();
  // An empty code, a non-numeric code and a code whose length is not 6 each get their own message;
  // only a six-digit code reaches changePassword.
  if (TextUtils.isEmpty(identifyCode)) {
   showToast(getString(R.string.qrcode_password));
  } else if (!NumberUtils.isNumeric(identifyCode) || identifyCode.length() != 6) {
   showToast(getString(R.string.qrcode_form_error));
  } else {
   showLoading();
   ((LoginContract.View2) presenter).changePassword(phoneNum, identifyCode);
  }
 }

 @OnClick(R.id.iv_left_arrow)
 void finishFragment(View view) {
  hostActivity.onBackPressed();
 }

 @Override
 public void onCodeSent() {
  hideLoading();
  // Only this success path leaves the screen, passing the same title value and phone to the reset
  // step.
  start(ResetPasswordFragment.newInstance(passwordTitle, phoneNum));
 }

 @Override
 public void onPhoneMismatch() {
  hideLoading();
  showToast(getString(R.string.phone_and_code_no_match));
 }

 @Override
 public void onLoginEnd() {
  hideLoading();
  // The countdown on the code button begins only after this callback, not at click time.
  mRequestIdentifyCodeBt.startCountdown();
 }

 @Override
 public void onAccountMissing() {
  hideLoading();
  showToast(getString(R.string.no_such_account));
 }

 @Override
 public void showError(@Nullable Throwable t) {
  hideLoading();
  // Resets the code button so the user can request again after a failure.
  mRequestIdentifyCodeBt.reset();
  super.showError(t);
 }
}
