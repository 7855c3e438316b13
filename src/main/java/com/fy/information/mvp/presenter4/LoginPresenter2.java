/*
 * Runs phone login between an AccountContract view and a model of the same simple name in
 * com.fy.information.mvp.model.mine. checkRegistered, sendCode and loginWithCode go to the model.
 * Its replies come back as showLoginResult, showLoginError, showSendCodeMessage and onRegistered
 * and are forwarded to the view. A successful login stores the sign and token in UserSettings
 * before the view is told.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.LoginResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.AccountContract;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.utils.UserSettings;

public class LoginPresenter2 extends BasePresenter implements AccountContract.View2 {

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public LoginPresenter2(AccountContract.Presenter presenter) {
        super(presenter);
    }

    public AccountContract.Model newModel() {
        // The full package name is needed because the model class has the same simple name as this
        // class.
        return new com.fy.information.mvp.model.mine.LoginPresenter2(this);
    }

    @Override
    public void showLoginResult(LoginResult.LoginInfo item) {
        if (getView()!=null){
            // The sign and token are saved only while a view is attached. If the view is gone, the
            // login result is dropped without being stored.
            UserSettings.setSignature(item.getSign());
            UserSettings.setToken(item.getToken());
            ((AccountContract.Presenter) getView()).onSignupSuccess();
        }
    }

    @Override
    public void showLoginError(String message) {
        if (getView()!=null) {
            ((AccountContract.Presenter) getView()).showToast2(message);
        }
    }

    /**
     * The message is ignored. The view only receives onAccountEnd.
     */
    @Override
    public void showSendCodeMessage(String message) {
        if (getView()!=null) {
            ((AccountContract.Presenter) getView()).onAccountEnd();
        }
    }

    @Override
    public void onRegistered() {
        if (getView()!=null) {
            ((AccountContract.Presenter) getView()).onAccountExists();
        }
    }

    @Override
    public void checkRegistered(String phone) {
        ((AccountContract.Model) model).checkRegistered(phone);
    }

    @Override
    public void sendCode(String phone) {
        // A code is requested only while a view is attached. checkRegistered and loginWithCode are
        // forwarded without that check.
        if (getView()!=null) {
            ((AccountContract.Model) model).sendCode(phone);
        }
    }

    @Override
    public void loginWithCode(String phone, String code, String sign) {
        ((AccountContract.Model) model).loginWithCode(phone, code, sign);
    }
}
