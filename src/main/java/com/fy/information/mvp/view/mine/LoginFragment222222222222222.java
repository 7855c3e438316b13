/*
 * Drives a login screen with two modes, password login and SMS-code login, which share one phone
 * field and one secret field. Text watchers on both fields recompute phoneValid and passwordValid
 * against the current loginMode and turn the login button on or off; switching modes clears the
 * secret field, which reruns that check. Submitting, requesting a code and the result callbacks
 * all go through mPresenter, a LoginPresenter built around this fragment. A successful login hands
 * the user info back as a fragment result and closes the screen, while the third-party buttons
 * start platform authorization through UMShareAPI and only report progress in toasts.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录Fragment
 */

public class LoginFragment222222222222222 extends BaseKeyboardFragment implements UserInfoContract.Presenter {

  @BindView(R.id.et_phoneNum)
  EditText mPhoneNumEt;
  @BindView(R.id.et_password)
  PwdVisibleEditText mPasswordEt;
  @BindView(R.id.bt_login)
  Button mLoginBt;
  @BindView(R.id.tv_sign_up)
  TextView mSignupTv;
  @BindView(R.id.fl_header_container)
  FrameLayout mHeader;
  @BindView(R.id.tv_account_login)
  TextView mAccountLoginTv;
  @BindView(R.id.v_account_login)
  View mAccountLoginV;
  @BindView(R.id.tv_quick_login)
  TextView mQuickLoginTv;
  @BindView(R.id.v_quick_login)
  View mQuickLoginV;
  @BindView(R.id.bt_verification_code)
  CountButton mVerificationCodeBt;
  @BindView(R.id.fl_account_login_bottom)
  FrameLayout mAccountLoginBottomFl;
  @BindView(R.id.ll_third_party_login)
  LinearLayout mThirdLoginLl;
  //是否允许登陆
  private boolean phoneValid;
  /**
   * Set only by the password watcher; the login button is enabled only while both this and
   * phoneValid hold.
   */
  private boolean passwordValid;

  /**
   * Tags for loginMode whose values matter only in that they differ; loginMode starts in account
   * mode.
   */
  private final int accountMode = 291;
  private final int quickMode = 801;
  private int loginMode = accountMode;

  /**
   * Built on the first showUnsignDialog call and reused on later calls.
   */
  private android.support.v7.app.AlertDialog dialog;
  /**
   * Set from outside through setSource and 0 until then; only the value 2 changes what onUserInfo
   * does.
   */
  private int source;
  private UMShareAPI shareApi;
  /**
   * Set once a code-19 status event arrives; after that interceptBack reports every back press as
   * intercepted.
   */
  private boolean leftArrowHidden = false;

  /**
   * Delegates to createPresenter10, so the presenter is a LoginPresenter bound to this fragment;
   * the handlers below cast mPresenter to UserInfoContract.View2 to reach its login calls.
   */
  @Override
  public BaseContract.BaseView createPresenter() {
    return createPresenter10();
  }

  /**
   * Stores the phone under the key "phone", which loadData reads to prefill the phone field.
   */
  public static LoginFragment222222222222222 newInstanceWithPhone(String phone) {
    Bundle argument = new Bundle();
    LoginFragment222222222222222 fragment = new LoginFragment222222222222222();
    argument.putString("phone", phone);
    fragment.setArguments(argument);
    return fragment;
  }

  /**
   * Sets an empty argument bundle so getArguments() in loadData is non-null and the "phone" lookup
   * yields null, leaving the field blank.
   */
  public static LoginFragment222222222222222 newInstance() {
    Bundle argument = new Bundle();
    LoginFragment222222222222222 fragment = new LoginFragment222222222222222();
    fragment.setArguments(argument);
    return fragment;
  }

  /**
   * A StatusCodeResult with code 19 hides the back arrow and locks back navigation through
   * leftArrowHidden; the event is removed from EventBus's sticky store so it is not delivered
   * again to later subscribers.
   */
  @Override
  public void recieveEventBus(ResultBase resultBase) {
    super.recieveEventBus(resultBase);
    if (resultBase instanceof StatusCodeResult) {
      if (resultBase.code == 19) {
        leftArrowHidden = true;
        getView().findViewById(R.id.iv_left_arrow).setVisibility(View.GONE);
        EventBus.getDefault().removeStickyEvent(resultBase);
      }
    }
  }

  public UserInfoContract.View2 createPresenter10() {
    return new LoginPresenter(this);
  }

  @Override
  protected void initViews() {
    // Adds the status bar height to the header's existing top padding so its content sits below
    // the status bar; the other paddings stay as they were.
    int offset = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + offset, mHeader.getPaddingRight(),
                       mHeader.getPaddingBottom());
  }

  @Override
  public void loadData() {

    TextView speed = (TextView) LayoutInflater.from(getContext())
        .inflate(R.layout.item_new_register_tast,null).findViewById(R.id.tast_speed);
    // Both factories set arguments, so getArguments() is non-null here; the phone is null unless
    // newInstanceWithPhone was used.
    String phone = getArguments().getString("phone");
    for (int i = 0; i < 9; i++) {}
    shareApi = UMShareAPI.get(mActivity);
    // The watchers are attached before the phone is prefilled, so the setText below already runs
    // the phone check.
    bindPhoneWatcher();
    bindPasswordWatcher();
    // Starts unclickable because neither field has been validated yet.
    mLoginBt.setClickable(false);
    if (phone != null) {mPhoneNumEt.setText("" + phone);}
    mVerificationCodeBt.setOnClickListener(new CountButton.InterceptClickListener() {
      @Override
      public boolean shouldIntercept(View v) {
        String phone = mPhoneNumEt.getText().toString();
        boolean success = !TextUtils.isEmpty(phone) && phone.length() == 11;
        if (!success) {
          showToast("请输入正确手机号");
        }
        return success;
      }

      @Override
      public void onClick(View v) {
        // A code is requested only in quick mode, and the phone is read again at click time.
        if (loginMode == quickMode) {
          String phone = mPhoneNumEt.getText().toString();
          ((UserInfoContract.View2) mPresenter).sendVerificationCode(phone);
        }
      }
    });
    // The countdown does not start on click; resetCountButton starts it instead.
    mVerificationCodeBt.setStartImmediately(false);
  }

  private void bindPasswordWatcher() {
    mPasswordEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Account mode accepts 8 to 16 characters and quick mode needs exactly 6, so a 7-character
        // entry fails in both modes, while a 9-character entry passes only in account mode.
        String password = s.toString();
        if (loginMode == accountMode) {
          passwordValid = !TextUtils.isEmpty(password) && password.length() >= 8 && password.length() <= 16;
        } else {
          passwordValid = !TextUtils.isEmpty(password) && password.length() == 6;
        }
        updateLoginButton(phoneValid && passwordValid);
      }
    });
  }

  private void bindPhoneWatcher() {
    mPhoneNumEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNum = s.toString();
        // Only the length is checked: exactly 11 characters, so a 10-character entry fails. Both
        // watchers pass the combined flag, so either field can disable the button.
        phoneValid = !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
        updateLoginButton(phoneValid && passwordValid);
      }
    });
  }

  /**
   * Changes the background and clickability together so the button's look matches whether
   * PhoneNumAndPasswordSubmit can fire.
   */
  private void updateLoginButton(boolean enabled) {
    if (enabled) {
      mLoginBt.setBackgroundResource(R.drawable.bg_login_button);
      mLoginBt.setClickable(true);
    } else {
      mLoginBt.setBackgroundResource(R.drawable.bg_login_button_gray);
      mLoginBt.setClickable(false);
    }
  }

  @OnClick(R.id.ll_account_login)
  void accountLoginMode() {
    switchToAccountLogin();
  }

  @OnClick(R.id.ll_quick_login)
  void quickLoginMode() {
    switchToQuickLogin();
  }

  /**
   * The secret field holds a password in account mode and an SMS code in quick mode, and each goes
   * with the phone to the matching presenter call. Without a connection only a toast is shown and
   * no loading dialog opens.
   */
  @OnClick(R.id.bt_login)
  void PhoneNumAndPasswordSubmit() {
    if (NetworkUtils.isNetworkConnected(BaseApplication.appContext)) {
      showLoadingDialog();
      String phone = mPhoneNumEt.getText().toString();
      String password = mPasswordEt.getText().toString();
      if (loginMode == accountMode) {
        ((UserInfoContract.View2) mPresenter).loginByPassword(phone, password);
      } else {
        ((UserInfoContract.View2) mPresenter).loginByVerificationCode(phone, password);
      }
    } else {
      showToast(getString(R.string.network_error));
    }
  }

  @OnClick(R.id.tv_forgot_password)
  void jumpToForgotPassword() {
    start(FindPasswordFragment.newInstanceForTitle(15));
  }

  @OnClick(R.id.tv_sign_up)
  void jumpToSignup() {
    // Started for a result; onFragmentResult forwards a 1026 result code from it to this
    // fragment's own caller.
    startForResult(SignupFragment.newInstance(), 1026);
  }

  @OnClick({R.id.iv_left_arrow})
  void finishFragment(View view) {
    // Goes through the host activity's back handling rather than popping this fragment directly.
    mActivity.onBackPressed();
  }

  @OnClick(R.id.iv_wechat_login)
  public void onLoginByWechat() {
    // Each third-party button asks UMShareAPI for the platform's user info with a new
    // ShareAuthListener; shareApi is assigned in loadData, so these handlers rely on loadData
    // having run.
    shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new ShareAuthListener());
  }

  @OnClick(R.id.iv_qq_login)
  public void onLoginByQQ() {
    shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new ShareAuthListener());
  }

  @OnClick(R.id.iv_weibo_login)
  public void onLoginByWeibo() {
    shareApi.getPlatformInfo(mActivity, SHARE_MEDIA.SINA, new ShareAuthListener());
  }

  /**
   * Reports each stage of third-party authorization as a short toast that names the platform.
   */
  class ShareAuthListener implements UMAuthListener {

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
      Toast.makeText(mActivity, String.format("开始%s登录", shareMedia.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
      Toast.makeText(mActivity, String.format("%s登录成功", shareMedia.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
      Toast.makeText(mActivity, String.format("%s登录失败", shareMedia.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia, int i) {
      Toast.makeText(mActivity, String.format("%s登录取消", shareMedia.getName()), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
    super.onFragmentResult(requestCode, resultCode, bundle);
    final int resultQuickSignupCode = 1026;
    if (resultCode == resultQuickSignupCode) {
      setFragmentResult(resultCode, null);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mine_login;
  }

  @Override
  public void showError(@Nullable Throwable e) {
    dismissDialogs();
    super.showError(e);
    mVerificationCodeBt.resetCountButton();
  }

  @Override
  public void showUnsignDialog() {
    if (dialog == null) {
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
      View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_unsign_hint, null, false);
      ImageView cancelImg = (ImageView) dialogView.findViewById(R.id.iv_close);
      ImageView positiveImg = (ImageView) dialogView.findViewById(R.id.bt_signup);
      cancelImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
      positiveImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          jumpToSignup();
        }
      });
      builder.setView(dialogView);
      dialog = builder.create();
    }
    dialog.show();
  }

  @Override
  public void resetCountButton() {
    if (mVerificationCodeBt != null) {
      mVerificationCodeBt.startCountDown();
    }
  }

  @Override
  public void onUserInfo(MineUserInfoBean.MineUserInfo userInfo) {
    dismissDialogs();
    Bundle args = new Bundle();
    args.putParcelable("user_info", userInfo);
    final int resultCode = 1025;
    setFragmentResult(resultCode, args);
    pop();
    if (getActivity() instanceof ContainerActivity) {
      getActivity().finish();
    }

    if (source == 2) {
      EventBus.getDefault().post(new ModePayload(4, 5));
    }
  }

  public void setSource(int source) {
    this.source = source;
  }

  @Override
  public boolean interceptBack() {
    return leftArrowHidden || super.interceptBack();
  }

  /**
   * Clearing the secret field runs the password watcher under the new mode, so passwordValid turns
   * false and the login button stays disabled until an 8 to 16 character password is typed; the
   * 16-character filter matches the watcher's upper bound.
   */
  private void switchToAccountLogin() {
    loginMode = accountMode;
    mAccountLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_positive_color));
    mAccountLoginV.setVisibility(View.VISIBLE);
    mQuickLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_nagetive_color));
    mQuickLoginV.setVisibility(View.GONE);
    mVerificationCodeBt.setVisibility(View.GONE);
    mPasswordEt.setEyeGone(false);
    mPasswordEt.setPasswordVisible(false);
    mPasswordEt.setText("");
    mPasswordEt.setHint(R.string.plz_enter_password);
    mPasswordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    //显示第三方
    mAccountLoginBottomFl.setVisibility(View.VISIBLE);
    mThirdLoginLl.setVisibility(View.VISIBLE);
  }

  /**
   * Mirrors switchToAccountLogin: the secret field becomes a visible code entry capped at 6
   * characters, the code button is shown and third-party login is hidden, and clearing the text
   * again disables the login button.
   */
  private void switchToQuickLogin() {
    loginMode = quickMode;
    mQuickLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_positive_color));
    mQuickLoginV.setVisibility(View.VISIBLE);
    mAccountLoginTv.setTextColor(getResources().getColor(R.color.navigation_text_nagetive_color));
    mAccountLoginV.setVisibility(View.GONE);
    mVerificationCodeBt.setVisibility(View.VISIBLE);
    mPasswordEt.setEyeGone(true);
    mPasswordEt.setPasswordVisible(true);
    mPasswordEt.setText("");
    mPasswordEt.setHint(R.string.plz_enter_identify_code);
    mPasswordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    mAccountLoginBottomFl.setVisibility(View.VISIBLE);
    mThirdLoginLl.setVisibility(View.GONE);
  }
}
