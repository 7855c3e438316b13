/*
 * Drives a verification-code and password-reset flow for a screen. verifyPassword has the model
 * check that the phone is registered. If it is, onPhoneRegistered asks for an SMS code and
 * onCodeSent tells the screen; if not, showLoginLoading reports onAccountMissing. checkPassword
 * requests a code without that check, and changePassword sends the new password and its
 * confirmation to the model's resetPassword.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.LoginContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class PasswordPresenter extends BasePresenter implements LoginContract.View2 {

    public static final int MAX_LENGTH = 255;
    public static final int MIN_LENGTH = 15;
    public static final String PASSWORD_TITLE_KEY = "password_title";

    public PasswordPresenter(LoginContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * The name is qualified because the model class shares this class's simple name.
     */
    public LoginContract.Model newModel() {
        return new com.fy.information.mvp.model.mine.PasswordPresenter(this);
    }

    @Override
    public void checkPassword(String phoneNumber) {
        ((LoginContract.Model) model).sendSmsCode(phoneNumber);
    }

    @Override
    public void changePassword(String password, String confirm) {
        ((LoginContract.Model) model).resetPassword(password, confirm);
    }

    /**
     * A verified code reaches the screen as onCodeSent, and an invalid one, below, as
     * onPhoneMismatch.
     */
    @Override
    public void onCodeVerified() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).onCodeSent();
        }
    }

    @Override
    public void onCodeInvalid() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).onPhoneMismatch();
        }
    }

    /**
     * Asks the model whether the number is registered. The answer comes back through
     * onPhoneRegistered or showLoginLoading.
     */
    @Override
    public void verifyPassword(String username) {
        ((LoginContract.Model) model).checkPhoneRegistered(username);
    }

    /**
     * The SMS request is gated on getView(), not on model, so while getView() returns null no code
     * is requested.
     */
    @Override
    public void onPhoneRegistered(String phoneNumber) {
        if(getView()!=null){
            ((LoginContract.Model) model).sendSmsCode(phoneNumber);
        }
    }

    /**
     * The code was sent: the view starts its countdown through onLoginEnd.
     */
    @Override
    public void onCodeSent() {
        if(getView()!=null) {
            ((LoginContract.Presenter) getView()).onLoginEnd();
        }
    }

    @Override
    public void showLoginLoading() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).onAccountMissing();
        }
    }
}
