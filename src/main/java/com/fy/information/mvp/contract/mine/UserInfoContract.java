package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * User info contract: whole-record load plus key and value field edits.
 */
public interface UserInfoContract {
    interface View2 extends BaseContract.BaseView{

        void showUserInfoEmpty();

        void showUserInfo(MineUserInfoBean.MineUserInfo mineUserInfo);

        void showUserInfoError(String errorMessage);

        /**
         * Key and value are plain Strings; nothing here limits which keys are valid.
         */
        void showUserField(String key, String value);

        void showUserFieldSaved(String key, String value);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onUserInfoLoad();

        void onUserInfo(MineUserInfoBean.MineUserInfo mineUserInfo);

        void onUserInfoDone();

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Takes one field String; the result arrives through onUserInfo.
         */
        void loadUserInfo(String mineField);

        void saveUserInfo(String userField, String accountType);

        void updateUserField(String userField, String fieldName);

    }
}
