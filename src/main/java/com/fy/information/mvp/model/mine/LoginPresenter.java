/*
 * Handles two logins: phone with password, and phone with an SMS code that this class also
 * requests. Each call needs a live view, sends the stored signature with the phone, runs
 * network-only without cache, and hands transport errors to the shared errorConsumer. On a success
 * status, both login paths pass the returned user data to showUserInfo. A non-success status
 * produces no view call on any of the three paths.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.mvp.contract.mine.UserInfoContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.UserSettings;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoContract.Model {

    public LoginPresenter(UserInfoContract.View2 view) {
        super(view);
    }

    /**
     * Sends phone and password together with the signature. The raw password string is not placed
     * in the map.
     */
    @Override
    public void loginByPassword(String phone, String password) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("phone", phone);
            // The password is replaced by the result of Md5Utils.md5Salted before it goes into the
            // request.
            map.put("password", Md5Utils.md5Salted(password, ""));
            Call call = getApiService().loginByPassword(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(MineUserInfoBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<MineUserInfoBean>() {
                        @Override
                        public void accept(MineUserInfoBean bean) throws Exception {
                            handlePasswordLogin(bean);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * Only a success status reaches the view. A refused login gets no callback from this handler.
     */
    private void handlePasswordLogin(MineUserInfoBean bean) throws Exception {
        if (getView() != null) {
            if (isSuccess(bean.getStatus())) {
                getView().showUserInfo(bean.getData());
            }
        }
    }

    /**
     * Requests the SMS code that loginByCode later submits along with a phone number.
     */
    @Override
    public void sendLoginCode(final String phone) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("phone", phone);
            Call call = getApiService().sendSmsCode(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            handleSendCode(baseBean);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * Logs through KLog and calls onLoginCodeSent only on a success status. A non-success status
     * is silent.
     */
    private void handleSendCode(BaseBean baseBean) throws Exception {
        if (getView() != null) {
            if (isSuccess(baseBean.getStatus())) {
                com.socks.library.KLog.d("quickLog", "login verification obtain success!");
                getView().onLoginCodeSent();
            }
        }
    }

    /**
     * The code is sent exactly as passed, with no hashing, unlike the password path.
     */
    @Override
    public void loginByCode(final String phone, String code) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sign", UserSettings.getSignature());
            map.put("phone", phone);
            map.put("code", code);
            Call call = getApiService().loginByCode(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(MineUserInfoBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<MineUserInfoBean>() {
                        @Override
                        public void accept(MineUserInfoBean bean) throws Exception {
                            handleCodeLogin(bean);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * Same handling as password login: user data goes to showUserInfo only on success.
     */
    private void handleCodeLogin(MineUserInfoBean bean) throws Exception {
        if (getView() != null) {
            if (isSuccess(bean.getStatus())) {
                getView().showUserInfo(bean.getData());
            }
        }
    }
}
