/*
 * Handles login for a screen through a model that is also named LoginPresenter, which is why
 * newModel uses the qualified name. Password login, code requests and code login go to the model,
 * and a successful login comes back through showUserInfo. showUserInfo stores the account data,
 * announces the login by a broadcast and an EventBus event, and only then tells the screen.
 */
package com.fy.information.mvp.presenter4;

import android.content.Intent;

import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.UserInfoContract;
import com.fy.information.mvp.presenter.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.UserSettings;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter implements UserInfoContract.View2 {

    public LoginPresenter(UserInfoContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public UserInfoContract.Model newModel() {
        return new com.fy.information.mvp.model.mine.LoginPresenter(this);
    }

    @Override
    public void loginByPassword(String username, String password) {
        ((UserInfoContract.Model) model).loginByPassword(username, password);
    }

    /**
     * user must be non-null, because its getters are called before any check. The settings are
     * written before the broadcast and the event, so anything reacting to them reads the new
     * values. The stored timestamp is the moment of this call.
     */
    @Override
    public void showUserInfo(MineUserInfoBean.MineUserInfo user) {

        UserSettings.setToken(user.getToken());
        UserSettings.setSignature(user.getSign());
        UserSettings.setPhoneNumber(user.getPhone());
        UserSettings.setHeadImgUrl(user.getHeadImage());
        UserSettings.setTimeStamp(System.currentTimeMillis());

        sendLoginBroadcast();
        EventBus.getDefault().post(new TypeCodeResult(1));
        
        if (getView() != null) {
            ((UserInfoContract.Presenter) getView()).onUserInfo(user);
        }
    }

    @Override
    public void requestVerificationCode(String phoneNumber) {
        ((UserInfoContract.Model) model).sendLoginCode(phoneNumber);
    }

    @Override
    public void loginByVerificationCode(String phoneNumber, String code) {
        ((UserInfoContract.Model) model).loginByCode(phoneNumber, code);
    }

    @Override
    public void onLoginCodeSent() {
        if(getView()!=null) {
            ((UserInfoContract.Presenter) getView()).resetVerificationCode();
        }
    }

    @Override
    public void showError(Throwable error) {
        super.showError(error);
    }

    /**
     * Because the category is set to the app's package name, only receivers whose intent filter
     * lists that category match this broadcast.
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(BaseApplication.appContext.getPackageName());
        BaseApplication.appContext.sendBroadcast(intent);
    }
}
