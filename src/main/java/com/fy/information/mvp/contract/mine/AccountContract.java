/*
 * Splits sign-up across three nested interfaces. View2's checkRegistered, sendCode and
 * loginWithCode take the same parameters as the Model methods of the same names. Its
 * showLoginResult and showLoginError carry the result. Presenter adds the outcome callbacks
 * onSignupSuccess, onAccountExists and onAccountEnd, none of which takes an argument.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.LoginResult;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Sign-up contract: check the phone, send an SMS code, register with code and password.
 */
public interface AccountContract {

    interface View2 extends BaseContract.BaseView{

        void showLoginResult(LoginResult.LoginInfo loginInfo);

        void showLoginError(String errorMsg);

        void showSendCodeMessage(String message);

        void onRegistered();

        /**
         * Has the same name and single String parameter as Model.checkRegistered.
         */
        void checkRegistered(String phone);

        void sendCode(String phone);

        /**
         * The third argument is the new password.
         */
        void loginWithCode(String phone, String code, String password);
    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onSignupSuccess();

        void onAccountExists();

        void onAccountEnd();

        void showToast2(String msg);

    }

    interface Model extends BaseContract.BasePresenter{

        void checkRegistered(String phone);

        void sendCode(String phoneNumber);

        void loginWithCode(String phone, String code, String password);
    }

}
