package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.LoginResult;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Account contract: load, bind and unbind by phone.
 */
public interface AccountContract {

    interface View2 extends BaseContract.BaseView{

        void showAccountItem(LoginResult.LoginInfo mineAccountItems);

        void showAccountEmpty();

        /**
         * Takes the same three Strings, in the same order, as Model.bindAccount.
         */
        void showAccountBound(String phoneNumber, String errorMsg, String phone);

        /**
         * Unbind carries only the phone String.
         */
        void showAccountUnbound(String phone);

        void showAccountError(String errorMsg);

        void showAccountHint(String hint);

        void showAccountMessage(String errorMsg);
    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onAccountStart();

        void onAccountDone();

        void onAccountKey(String key);

        void onAccountEnd();

    }

    interface Model extends BaseContract.BasePresenter{

        void loadAccount(String phone);

        /**
         * The argument order must match showAccountBound: phoneNumber, errorInfo, phone.
         */
        void bindAccount(String phoneNumber, String errorInfo, String phone);

        void unbindAccount(String phoneNumber);
    }

}
