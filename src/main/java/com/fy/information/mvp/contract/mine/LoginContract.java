package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Find-password contract: check the phone is registered, send an SMS code, verify the code.
 */
public interface LoginContract {

    interface View2 extends BaseContract.BaseView{

        void checkPassword(String phoneNumber);

        /**
         * Takes the phone number and the SMS code to verify.
         */
        void changePassword(String phoneNumber, String code);

        void verifyPassword(String phoneNumber);

        void onPhoneRegistered(String phoneNumber);

        void onCodeSent();

        void onCodeVerified();

        void onCodeInvalid();

        void showLoginLoading();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onCodeSent();

        void onPhoneMismatch();

        void onLoginEnd();

        void onAccountMissing();

    }

    interface Model extends BaseContract.BasePresenter{

        void sendSmsCode(String phoneNumber);

        /**
         * Verifies the SMS code sent to the phone number.
         */
        void resetPassword(String phoneNumber, String code);

        void checkPhoneRegistered(String phoneNumber);

    }
}
