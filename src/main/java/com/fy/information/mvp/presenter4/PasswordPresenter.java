package com.fy.information.mvp.presenter4;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.LoginContract;
import com.fy.information.mvp.model.mine.PasswordModel;
import com.fy.information.mvp.presenter.base.BasePresenter;

/**
 * Connects a PasswordModel to the LoginContract.Presenter view for SMS codes, registration checks
 * and password resets.
 */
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

    public LoginContract.Model newModel() {
        return new PasswordModel(this);
    }

    /**
     * Sends an SMS code to the number, even when no view is attached.
     */
    @Override
    public void checkPassword(String phoneNumber) {
        ((LoginContract.Model) model).sendSmsCode(phoneNumber);
    }

    @Override
    public void changePassword(String password, String confirm) {
        ((LoginContract.Model) model).resetPassword(password, confirm);
    }

    @Override
    public void onSuccess() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).onFailure();
        }
    }

    /**
     * Asks the model whether the number is registered. The answer comes back through onSuccess or
     * onFailure.
     */
    @Override
    public void verifyPassword(String username) {
        ((LoginContract.Model) model).checkPhoneRegistered(username);
    }

    @Override
    public void resetPassword(String phoneNumber) {
        // Unlike checkPassword, the code is sent only while a view is attached.
        if(getView()!=null){
            ((LoginContract.Model) model).sendSmsCode(phoneNumber);
        }
    }

    /**
     * A password error ends the view's login state through onLoginEnd.
     */
    @Override
    public void onPasswordError() {
        if(getView()!=null) {
            ((LoginContract.Presenter) getView()).onLoginEnd();
        }
    }

    @Override
    public void showLoginLoading() {
        if(getView()!=null){
            ((LoginContract.Presenter) getView()).showLoginLoading();
        }
    }
}
