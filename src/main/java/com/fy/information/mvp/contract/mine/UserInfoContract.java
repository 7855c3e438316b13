/*
 * Splits password and code login across three interfaces. View2's loginByPassword,
 * requestVerificationCode and loginByVerificationCode take the same Strings as Model's
 * loginByPassword, sendLoginCode and loginByCode. Presenter receives the resulting MineUserInfo
 * bean in onUserInfo, which is also the type View2.showUserInfo takes.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Login contract: password login, quick login with an SMS code, and the user info it returns.
 */
public interface UserInfoContract {
    interface View2 extends BaseContract.BaseView{

        void loginByPassword(String phone, String password);

        void requestVerificationCode(String phone);

        void loginByVerificationCode(String phone, String code);

        void showUserInfo(MineUserInfoBean.MineUserInfo mineUserInfo);

        void onLoginCodeSent();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void showUnsignHintDialog();

        void resetVerificationCode();

        void onUserInfo(MineUserInfoBean.MineUserInfo mineUserInfo);

    }

    interface Model extends BaseContract.BasePresenter{

        void loginByPassword(String phone, String password);

        void sendLoginCode(String phone);

        void loginByCode(String phone, String code);

    }
}
