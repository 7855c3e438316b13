/*
 * Sign-up screen that collects a phone number, a verification code, a password and agreement
 * consent. It enables submit only when all four checks hold. Text watchers and a checkbox listener
 * each refresh one boolean flag and then recompute the submit button from all four flags. The code
 * button first checks the network and the phone length, then asks the presenter checkRegistered.
 * The presenter replies through onAccountExists, onAccountEnd (which starts the countdown) or
 * showError (which resets the button). Submit checks the password format and the network, then
 * calls loginWithCode. onSignupSuccess sets result 1026 and pops back to MainFragment.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.AccountContract;
import com.fy.information.mvp.presenter4.LoginPresenter2;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseKeyboardFragment;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;
import com.fy.information.utils.StringUtils;
import com.fy.information.widgets.CountButton;

public class SignupFragment extends BaseKeyboardFragment implements AccountContract.Presenter {

    /**
     * The returned object becomes the presenter field. The handlers below cast that field to
     * AccountContract.View2. It is a LoginPresenter2 built around this fragment.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newSignupPresenter();
    }
    /**
     * The argument bundle is left empty. This screen reads no arguments.
     */
    public static SignupFragment newInstance() {
        Bundle bundle = new Bundle();
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public AccountContract.View2 newSignupPresenter(){
        return new LoginPresenter2(this);
    }
    @BindView(R.id.et_phoneNum)
    EditText mPhoneNum;
    @BindView(R.id.et_identify_code)
    EditText mIdentifyCode;
    @BindView(R.id.bt_request_identify_code)
    CountButton mRequestIdentifyCode;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.bt_submit_sign_up)
    Button mSubmitSignUp;
    @BindView(R.id.cb_agree_agreement)
    CheckBox mAgreeAgreement;
    @BindView(R.id.tv_agreement)
    TextView mAgreement;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    /**
     * All four flags start false. Submit becomes usable only after every flag has turned true
     * through its own listener.
     */
    private boolean phoneValid; // 手机号码是否有效
    private boolean identifyCodeValid; // 验证码是否有效
    private boolean passwordValid;// 密码是否有效
    private boolean agreementChecked; // 是否同意协议

    @Override public void loadData() {


        // Listeners are bound before setChecked(true). This way agreementChecked is updated if
        // that call changes the box's state. A CompoundButton does not fire the callback when the
        // box is already checked.
        bindPhoneWatcher();
        bindIdentifyCodeWatcher();
        bindPasswordWatcher();
        bindAgreementListener();

        mAgreeAgreement.setChecked(true);

        // shouldIntercept shows a message and returns false when there is no network or the phone
        // is not exactly 11 characters. Otherwise it returns true. For example, "1380013800" (10
        // characters) returns false.
        mRequestIdentifyCode.setOnClickListener(new CountButton.InterceptClickListener() {
            @Override
            public boolean shouldIntercept(View v) {
                boolean connectNetwork = NetworkUtils.isConnected(BaseApplication.appContext);
                if(!connectNetwork){
                    showMessage(getString(R.string.network_error));
                    return false;
                }
                String phoneNum = mPhoneNum.getText().toString();
                boolean bool = !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
                if(!bool){
                    showMessage("请输入手机号");
                }
                return bool;
            }

            @Override
            public void onClick(View v) {
                onReset();
                String phoneNum = mPhoneNum.getText().toString();
                ((AccountContract.View2) presenter).checkRegistered(phoneNum);
            }
        });

        // The countdown does not start on click. It starts in onAccountEnd through startCountdown,
        // after the presenter answers.
        mRequestIdentifyCode.setStartImmediately(false);
    }

    @Override protected void initViews() {
        // The status bar height is added to the existing top padding. For example, a padding of 0
        // and a 24px bar give 24px. Running this twice would add the bar height twice.
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusHeight,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    /**
     * 绑定阅读协议监听
     */
    private void bindAgreementListener() {

        mAgreeAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                agreementChecked = isChecked;
                updateSubmitButton(phoneValid && identifyCodeValid && passwordValid && agreementChecked);
            }
        });
    }

    /**
     * 绑定密码监听
     */
    private void bindPasswordWatcher() {

        mPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();
                // Valid means 8 to 16 characters inclusive, so 8 passes and 17 fails. The finer
                // format rule is applied only at submit, by StringUtils.isPassword.
                passwordValid = !TextUtils.isEmpty(password) && password.length() <= 16 && password.length() >= 8;
                updateSubmitButton(phoneValid && identifyCodeValid && passwordValid && agreementChecked);
            }
        });
    }

    /**
     * 绑定验证码监听
     */
    private void bindIdentifyCodeWatcher() {

        mIdentifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString();
                // Valid means exactly 6 characters. Digits are not checked here.
                identifyCodeValid = !TextUtils.isEmpty(code) && code.length() == 6;
                updateSubmitButton(phoneValid && identifyCodeValid && passwordValid && agreementChecked);
            }
        });
    }

    /**
     * 绑定手机号监听
     */
    private void bindPhoneWatcher() {

        mPhoneNum.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                // Same length rule as shouldIntercept: exactly 11 characters, with no digit check.
                phoneValid = !TextUtils.isEmpty(phone) && phone.length() == 11;
                updateSubmitButton(phoneValid && identifyCodeValid && passwordValid && agreementChecked);
            }
        });
    }

    /**
     * 更新提交按钮是否可用
     */
    private void updateSubmitButton(boolean valid) {

        // The background is the only visual cue. setClickable(false) is what stops taps while any
        // flag is false.
        if (valid) {
            mSubmitSignUp.setBackgroundResource(R.drawable.bg_login_button);
            mSubmitSignUp.setClickable(true);
        } else {
            mSubmitSignUp.setBackgroundResource(R.drawable.bg_login_button_gray);
            mSubmitSignUp.setClickable(false);
        }
    }

    @OnClick(R.id.bt_submit_sign_up)
    void submitSignupInfo() {
        String phoneNum = mPhoneNum.getText().toString();
        String identifyCode = mIdentifyCode.getText().toString();
        String password = mPassword.getText().toString();
        // Checks run in order: password format, then network. A failure shows a message and
        // returns before the presenter is called. Phone and code are not rechecked; they rely on
        // the button being unclickable until their flags hold.
        boolean passwordForm = StringUtils.isPassword(password);
        if(!passwordForm){
            showMessage(getString(R.string.password_form_error));
            return;
        }
        boolean connectNetwork = NetworkUtils.isConnected(BaseApplication.appContext);
        if(!connectNetwork){
            showMessage(getString(R.string.network_error));
            return;
        }
        onReset();
        ((AccountContract.View2) presenter).loginWithCode(phoneNum, identifyCode, password);
    }

    @OnClick(R.id.tv_agreement)
    void jumpToAgreement() {
        StatementDetailFragment fragment =  StatementDetailFragment.newInstance(StatementDetailFragment.SERVICE_STATEMENT);
        start(fragment);
    }

    @OnClick(R.id.iv_left_arrow) void finishFragment(View view){
        _mActivity.onBackPressed();
    }

    @Override
    public void onSignupSuccess() {
        dismissDialogs();
        // Result code 1026 goes to the fragment that receives results. popTo with false keeps
        // MainFragment itself on the stack.
        setFragmentResult(1026, null);
        popTo(MainFragment.class,false);
    }

    @Override
    public void onAccountExists() {
        dismissDialogs();
        showMessage(getString(R.string.signup_already));
    }

    @Override
    public void onAccountEnd() {
        dismissDialogs();
        // This is the only place the countdown is started, since setStartImmediately(false) was
        // set in loadData.
        mRequestIdentifyCode.startCountdown();
    }

    @Override
    public void showToast2(String msg) {
        dismissDialogs();
        showMessage(msg);

    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        dismissDialogs();
        // Resets the code button so the user can request a code again after a failed request.
        mRequestIdentifyCode.reset();
        super.showError(throwable);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_mine_sign_up;
    }
}
