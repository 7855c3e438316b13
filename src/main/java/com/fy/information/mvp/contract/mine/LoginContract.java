package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Login contract: code sending, code login and token login.
 */
public interface LoginContract {

    interface View2 extends BaseContract.BaseView{

        void showLoginForm();

        void showCodeSent(String phoneNumber);

        void showCodeError(String codeError);

        void showLoginError(String errorInfo);

        /**
         * Takes both the phone number and the code that succeeded.
         */
        void showLoginSuccess(String phoneNumber, String phoneCode);

        void clearLoginForm();

        void showLoginLoading();

        void hideLoginLoading();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onLoginStart();

        void onLoginEnd();

        void onLoginReset();

        void onLoginDismiss();

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Must come before login, since login takes the code this sends.
         */
        void sendLoginCode(String phoneNumber);

        void login(String phoneNumber, String phoneCode);

        /**
         * Separate path from code login; it takes only a token String.
         */
        void loginByToken(String token);

    }
}
