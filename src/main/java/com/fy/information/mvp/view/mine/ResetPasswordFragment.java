/*
 * Screen for setting a new password. newInstance stores a title type and a phone number as
 * arguments; loadData reads them and attaches a text watcher to each field. Each watcher updates
 * the validity flag for its own field, and the submit button is enabled only when both flags are
 * true. On submit, checks run in order and only full success passes the password and phone to the
 * presenter. onReportDone then pops back to the login or settings screen depending on the title
 * type.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.mine.ReportContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter4.AccountPresenter2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;
import com.fy.information.utils.StringUtils;
import com.fy.information.widgets.PwdVisibleEditText;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Desc: 重置密码
 */

public class ResetPasswordFragment extends BaseMvpListFragment implements ReportContract.Presenter {

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.et_reset_password)
    PwdVisibleEditText mResetPassword;
    @BindView(R.id.et_confirm_password)
    PwdVisibleEditText mConfirmPassword;
    @BindView(R.id.bt_confirm_password)
    TextView mConfirmPasswordSubmit;

    private boolean passwordValid; //原始密码是否书写规范
    private boolean confirmValid; //确认密码是否书写规范
    /**
     * Compared with 15 and 255 in onReportDone; any other value leaves this screen in place after
     * success.
     */
    private int titleType;
    /**
     * Sent to the presenter together with the new password.
     */
    private String phoneNum;


    public ReportContract.View2 providePresenter() {
        return new AccountPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_reset_password;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return providePresenter();
    }

    /**
     * The argument keys must match the ones loadData reads.
     */
    public static ISupportFragment newInstance(int type , String phone) {
        Bundle args = new Bundle();
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        args.putInt("password_title", type);
        args.putString("phone_num", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mResetPassword.setEyeGone(true);
        mConfirmPassword.setEyeGone(true);
    }

    @Override
    public void loadData() {
        // Relies on arguments set by newInstance; an instance created without them makes
        // getArguments() return null and this line throw.
        titleType = getArguments().getInt("password_title");
        phoneNum = getArguments().getString("phone_num");
        // The watchers are attached here, once the views are bound, and each fires on every edit
        // after that.
        bindResetWatcher();
        bindConfirmWatcher();
    }

    @Override
    protected void initViews() {
        int height = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + height, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    private void bindResetWatcher() {
        mResetPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();
                // The new password counts as valid at 8 to 16 characters: 7 gives false and 8
                // gives true.
                passwordValid = (!TextUtils.isEmpty(password) && password.length() <= 16 &&
                        password.length() >= 8);
                // Each watcher also reads the other field's flag, so a change in either field
                // re-evaluates both.
                updateSubmitButton(passwordValid && confirmValid);
            }
        });
    }

    private void bindConfirmWatcher() {
        mConfirmPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String confirmPassword = s.toString();
                // The confirm field accepts 6 to 16 characters, so a 6-character entry sets this
                // flag, but the button stays off until the first field has at least 8, and
                // submission still requires the two to match.
                confirmValid = (!TextUtils.isEmpty(confirmPassword) && confirmPassword.length() <= 16
                        && confirmPassword.length() >= 6);
                updateSubmitButton(passwordValid && confirmValid);
            }
        });
    }

    /**
     * Besides changing the colours, setClickable(false) stops the click handler from running while
     * the button is grey.
     */
    private void updateSubmitButton(boolean buttonClick) {
        if (buttonClick) {
            mConfirmPasswordSubmit.setBackgroundResource(R.drawable.bg_login_button);
            mConfirmPasswordSubmit.setTextColor(activity.getResources().getColor(R.color.material_white));
            mConfirmPasswordSubmit.setClickable(true);
        } else {
            mConfirmPasswordSubmit.setBackgroundResource(R.drawable.bg_login_button_gray);
            mConfirmPasswordSubmit.setTextColor(activity.getResources().getColor(R.color.risk_BBBBBB));
            mConfirmPasswordSubmit.setClickable(false);
        }
    }

    @OnClick(R.id.bt_confirm_password)
    void submitComfirmedPassword() {
        String resetPassword = mResetPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();

        // The checks run in order and only the first failure is shown; for example, an empty
        // confirm field is reported only after the new password passes isPassword.
        if (TextUtils.isEmpty(resetPassword)) {
            showMessage(getString(R.string.empty_password));
        } else if (!StringUtils.isPassword(resetPassword)) {
            showMessage(getString(R.string.password_form_error));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showMessage(getString(R.string.empty_confirm_password));
        } else if (!resetPassword.equals(confirmPassword)) {
            showMessage(getString(R.string.password_not_confirm));
        } else {
            onReset();
            ((ReportContract.View2)presenter).showReportResult(resetPassword,phoneNum);
        }
    }

    @OnClick(R.id.iv_left_arrow)
    void finishFragment(View v) {
        // Goes back the same way as the system back key.
        activity.onBackPressed();
    }

    @Override
    public void onReportDone() {
        // The progress dialog is dismissed before any navigation.
        dismissDialogs();
        //根据不同的titleType 进行不同的页面跳转
        if (titleType == 15) {
            // popTo with false removes the screens above LoginFragment while keeping it.
            popTo(LoginFragment.class,false);
        }else if (titleType == 255) {
            popTo(SettingsFragment.class,false);
        }
    }

    @Override
    public void onReportError(String error) {
        // The error text from the presenter is not shown; the user always sees the same failure
        // message.
        dismissDialogs();
        showMessage(getString(R.string.reset_password_fail));
    }
}
