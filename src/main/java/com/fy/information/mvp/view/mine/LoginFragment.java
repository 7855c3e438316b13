/*
 * Runs a login screen with two modes. Account mode takes a phone number and an 8–16 character
 * password. Quick mode takes a phone number and a 6-character verification code, typed into the
 * same field. Text watchers on both fields keep phoneValid and passwordValid current and enable
 * the login button only when both hold, and the submit handler sends the matching request through
 * the presenter. Results come back as callbacks such as onUserInfo, which returns the user info as
 * a fragment result and closes the screen. The third-party buttons start platform authorization
 * and only toast its progress.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.event.ModePayload;
import com.fy.information.event.ResultBase;
import com.fy.information.event.StatusCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.UserInfoContract;
import com.fy.information.mvp.presenter4.LoginPresenter;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseKeyboardFragment;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;
import com.fy.information.widgets.CountButton;
import com.fy.information.widgets.PwdVisibleEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginFragment extends  BaseKeyboardFragment implements UserInfoContract.Presenter {
  /**
   * Tags for loginMode; they are only compared for equality with that field.
   */
  private final int ACCOUNT_MODE = 291;
  private final int QUICK_MODE = 801;

  @BindView(R.id.fl_header_container) FrameLayout mHeader;
  @BindView(R.id.tv_account_login) TextView mAccountLoginTv;
  @BindView(R.id.v_account_login) View mAccountLoginV;
  @BindView(R.id.tv_quick_login) TextView mQuickLoginTv;
  @BindView(R.id.v_quick_login) View mQuickLoginV;
  @BindView(R.id.et_phoneNum) EditText mPhoneNumEt;
  @BindView(R.id.et_password) PwdVisibleEditText mPasswordEt;
  @BindView(R.id.bt_verification_code) CountButton mVerificationCodeBt;
  @BindView(R.id.bt_login) Button mLoginBt;
  @BindView(R.id.fl_account_login_bottom) FrameLayout mAccountLoginBottomFl;
  @BindView(R.id.tv_sign_up) TextView mSignupTv;
  @BindView(R.id.ll_third_party_login) LinearLayout mThirdLoginLl;

  /**
   * Created on first use by showUnsignHintDialog and reused afterwards.
   */
  private AlertDialog unsignHintDialog;
  private int loginMode = ACCOUNT_MODE;
  private boolean phoneValid;
  private boolean passwordValid;
  /**
   * Set once a status event with code 19 arrives. From then on the back arrow is gone and back
   * presses are consumed.
   */
  private boolean backArrowHidden = false;

  /**
   * Set through setLoginType. Only the value 2 changes behaviour, by posting a ModePayload after a
   * successful login.
   */
  private int loginType;

  private UMShareAPI shareApi;

  @Override
  public BaseContract.BaseView createPresenter() {
    return createLoginPresenter();
  }

  public static LoginFragment newInstanceWithPhone(String phone){
    Bundle bundle = new Bundle();
    LoginFragment fragment = new LoginFragment();
    bundle.putString("phone",phone);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static LoginFragment newInstance() {
    Bundle bundle = new Bundle();
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void recieveEventBus(ResultBase resultBase) {
    super.recieveEventBus(resultBase);
    // Needs the fragment's view to exist, since getView() is dereferenced. The sticky event is
    // removed after handling, so a later registration does not receive it again.
    if (resultBase instanceof StatusCodeResult
            && resultBase.code == 19) {
      backArrowHidden = true;
      getView().findViewById(R.id.iv_left_arrow).setVisibility(View.GONE);
      org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(resultBase);
    }
  }

  public UserInfoContract.View2 createLoginPresenter() {
    return new LoginPresenter(this);
  }

  @Override
  protected void initViews() {
    int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
        mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  public void loadData() {
    // The phone argument exists only when the fragment is created with newInstanceWithPhone.
    // newInstance leaves it null, so no text is prefilled.
    String phone = getArguments().getString("phone");
    shareApi = UMShareAPI.get(_mActivity);
    // Watchers are attached before the prefill below, so setting the phone text runs the phone
    // watcher and marks an 11-character number valid.
    bindPhoneWatcher();
    bindPasswordWatcher();
    // Both validity flags start false, so the button starts disabled to match.
    mLoginBt.setClickable(false);

    if (phone!=null){
      mPhoneNumEt.setText(""+phone);
    }

    mVerificationCodeBt.setOnClickListener(new CountButton.InterceptClickListener() {
      // Returns true only when the phone field holds exactly 11 characters. A 7-character entry
      // shows the hint and returns false.
      @Override public boolean shouldIntercept(View view) {
        String phoneNum = mPhoneNumEt.getText().toString();
        boolean shouldIntercept = !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
        if (!shouldIntercept) {
          showMessage("请输入正确手机号");
        }

        return shouldIntercept;
      }

      @Override public void onClick(View view) {
        // The code request is sent only in quick mode; in account mode this click sends nothing.
        if (loginMode == QUICK_MODE) {
          String phone = mPhoneNumEt.getText().toString();
          ((UserInfoContract.View2) presenter).requestVerificationCode(phone);
        }
      }
    });
    // With immediate start off, the countdown begins only when resetVerificationCode calls
    // startCountdown. showError resets the button.
    mVerificationCodeBt.setStartImmediately(false);
  }

  private void bindPasswordWatcher() {
    mPasswordEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (loginMode == ACCOUNT_MODE) {
          // Account passwords are valid at 8 to 16 characters and quick-mode codes at exactly 6.
          // The length filters set by the switch methods cap input at 16 and 6.
          passwordValid = !TextUtils.isEmpty(text) && text.length() >= 8 && text.length() <= 16;
        } else {
          passwordValid = !TextUtils.isEmpty(text) && text.length() == 6;
        }

        updateLoginButton(phoneValid && passwordValid);
      }
    });
  }

  private void bindPhoneWatcher() {
    mPhoneNumEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Example: an 11-character phone with a 10-character account password makes both flags
        // true and enables the button. Deleting one digit makes phoneValid false and disables it
        // again.
        phoneValid = !TextUtils.isEmpty(text) && text.length() == 11;
        updateLoginButton(phoneValid && passwordValid);
      }
    });
  }

  private void updateLoginButton(boolean active) {
    if (active){
      mLoginBt.setBackgroundResource(R.drawable.bg_login_button);
      mLoginBt.setClickable(true);
    } else{
      mLoginBt.setBackgroundResource(R.drawable.bg_login_button_gray);
      mLoginBt.setClickable(false);
    }
  }

  @OnClick(R.id.tv_account_login)
  void accountLoginMode() {
    switchToAccountMode();
  }

  @OnClick(R.id.tv_quick_login)
  void quickLoginMode() {
    switchToQuickMode();
  }

  @OnClick(R.id.bt_login)
  void PhoneNumAndPasswordSubmit() {
    // The network is checked first. With no connection, only a message is shown and no request is
    // sent.
    if (NetworkUtils.isNetworkAvailable(BaseApplication.appContext)) {
      onReset();
      String phone = mPhoneNumEt.getText().toString();
      String password = mPasswordEt.getText().toString();

      // In quick mode the password field holds the verification code, so its text is sent as the
      // code.
      if (loginMode == ACCOUNT_MODE) {
        ((UserInfoContract.View2) presenter).loginByPassword(phone, password);
      } else {
        ((UserInfoContract.View2) presenter).loginByVerificationCode(phone, password);
      }
    } else {
      showMessage(getString(R.string.network_error));
    }
  }

  @OnClick(R.id.tv_forgot_password)
  void jumpToForgotPassword() {
    start(FindPasswordFragment.newInstanceForTitle(15));
  }

  @OnClick(R.id.tv_sign_up)
  void jumpToSignup() {
    // onFragmentResult reacts when the signup screen returns result code 1026.
    startForResult(SignupFragment.newInstance(), 1026);
  }

  @OnClick(R.id.iv_left_arrow) void finishFragment(View v) {
    _mActivity.onBackPressed();
  }

  @OnClick(R.id.root_wechat)
  public void onLoginByWechat() {
    shareApi.getPlatformInfo(_mActivity, SHARE_MEDIA.WEIXIN, new ShareAuthListener());
  }

  @OnClick(R.id.root_qq)
  public void onLoginByQQ() {
    shareApi.getPlatformInfo(_mActivity, SHARE_MEDIA.QQ, new ShareAuthListener());
  }

  @OnClick(R.id.root_weibo)
  public void onLoginByWeibo() {
    shareApi.getPlatformInfo(_mActivity, SHARE_MEDIA.SINA, new ShareAuthListener());
  }

  class ShareAuthListener implements UMAuthListener {
    @Override public void onStart(SHARE_MEDIA share_media) {
      Toast.makeText(_mActivity, String.format("开始%s登录", share_media.getName()), Toast.LENGTH_SHORT)
          .show();
    }

    @Override
    public void onComplete(
        SHARE_MEDIA share_media, int i, Map<String, String> map) {
      Toast.makeText(_mActivity, String.format("%s登录成功", share_media.getName()), Toast.LENGTH_SHORT)
          .show();
    }

    @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      Toast.makeText(_mActivity, String.format("%s登录失败", share_media.getName()), Toast.LENGTH_SHORT)
          .show();
    }

    @Override public void onCancel(SHARE_MEDIA share_media, int i) {
      Toast.makeText(_mActivity, String.format("%s登录取消", share_media.getName()), Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);

    // When the child returns result code 1026, this fragment passes the same code upward with no
    // data.
    if (resultCode == 1026) {
      setFragmentResult(resultCode, (Bundle) null);
    }
  }

  @Override
  public void showError(@Nullable Throwable e) {
    // Besides the base error handling, the code button is reset so a failed request does not leave
    // it counting down.
    dismissDialogs();
    super.showError(e);
    mVerificationCodeBt.reset();
  }

  @Override
  public void showUnsignHintDialog() {
    // The dialog and its listeners are built once; later calls show the same instance.
    if (unsignHintDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
      View dialogView =
          LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_unsign_hint, null, false);
      ImageView closeIv = (ImageView) dialogView.findViewById(R.id.iv_close);
      ImageView signupBt = (ImageView) dialogView.findViewById(R.id.bt_signup);
      closeIv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          unsignHintDialog.dismiss();
        }
      });

      signupBt.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          jumpToSignup();
        }
      });

      builder.setView(dialogView);
      unsignHintDialog = builder.create();
    }

    unsignHintDialog.show();
  }

  @Override
  public void resetVerificationCode() {
    if (mVerificationCodeBt != null) {
      mVerificationCodeBt.startCountdown();
    }
  }

  @Override
  public void onUserInfo(MineUserInfoBean.MineUserInfo userInfo) {
    // The user info goes back as result 1025 under the key "user_info" before the fragment pops.
    // If the host is a ContainerActivity, that activity is finished as well.
    dismissDialogs();
    Bundle bundle = new Bundle();
    bundle.putParcelable("user_info", userInfo);
    setFragmentResult(1025, bundle);
    pop();

    if (getActivity() instanceof ContainerActivity){
      getActivity().finish();
    }

    if (loginType == 2) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new ModePayload(3, 5)); // the mine tab
    }
  }

  public void setLoginType(int loginType) {
    this.loginType = loginType;
  }

@Override public boolean onBackPressedSupport() {
    // When the arrow is hidden, this returns true without calling super, so the back press counts
    // as handled and the screen stays.
    return backArrowHidden || super.onBackPressedSupport();
  }

  private void switchToAccountMode() {
    // The mode is set before the text is cleared. The watcher fired by setText("") then checks the
    // empty field under the new rules and disables the login button.
    loginMode = ACCOUNT_MODE;
    mAccountLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_positive_color));
    mAccountLoginV.setVisibility(View.VISIBLE);
    mQuickLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_nagetive_color));
    mQuickLoginV.setVisibility(View.GONE);

    mVerificationCodeBt.setVisibility(View.GONE);
    mPasswordEt.setEyeGone(false);
    mPasswordEt.setPasswordVisible(false);
    mPasswordEt.setText("");
    mPasswordEt.setHint(R.string.plz_enter_password);
    // Caps input at 16 characters, the longest valid account password.
    mPasswordEt.setFilters(
        new InputFilter[] { new InputFilter.LengthFilter(16) });
    mAccountLoginBottomFl.setVisibility(View.VISIBLE);
    mThirdLoginLl.setVisibility(View.VISIBLE);
  }

  private void switchToQuickMode() {
    // The same order applies here. The field shows plain text and hides the eye toggle, because it
    // holds a code.
    loginMode = QUICK_MODE;
    mQuickLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_positive_color));
    mQuickLoginV.setVisibility(View.VISIBLE);
    mAccountLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_nagetive_color));
    mAccountLoginV.setVisibility(View.GONE);

    mVerificationCodeBt.setVisibility(View.VISIBLE);
    mPasswordEt.setEyeGone(true);
    mPasswordEt.setPasswordVisible(true);
    mPasswordEt.setText("");
    mPasswordEt.setHint(R.string.plz_enter_identify_code);
    mPasswordEt.setFilters(
        new InputFilter[] { new InputFilter.LengthFilter(6) });
    mAccountLoginBottomFl.setVisibility(View.VISIBLE);
    // Third-party login is hidden in quick mode and shown again by switchToAccountMode.
    mThirdLoginLl.setVisibility(View.GONE);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_mine_login;
  }
}
