/*
 * Loads and saves the user profile. Model.saveProfile takes the whole MineUserInfo bean, while
 * loadProfile takes only a name String. View2 shows the bean, an error, a name or one key/value
 * field. Among Presenter's callbacks, only onProfileName and onProfileSaved carry a String.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.mvp.contract.base.BaseContract;

public interface ProfileContract {

    interface View2 extends BaseContract.BaseView{

        void showProfile(MineUserInfoBean.MineUserInfo mineUserInfo);

        void showProfileError(String errorMsg);

        void showProfileName(String name);

        void showProfileField(String key, String value);

        void showProfileEmpty();

        void hideProfile();
    }

    interface Presenter extends BaseContract.BaseErrorView {

        void onProfileName(String name);

        void onProfileLoad();

        void onProfileDone();

        void onProfileSaved(String msg);

    }

    interface Model extends BaseContract.BasePresenter{

        void saveProfile(MineUserInfoBean.MineUserInfo mineUserInfo);

        void loadProfile(String name);
    }

}
