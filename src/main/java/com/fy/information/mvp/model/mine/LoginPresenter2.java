/*
 * Drives the phone-based account flow for an AccountContract.View2 screen. checkRegistered asks
 * the server whether a phone is known, sendCode requests a verification code, and loginWithCode
 * submits phone, code and password to the register endpoint. checkRegistered does not chain to
 * sendCode itself; it either reports onRegistered or calls the view's sendCode with the same
 * phone, so the view decides what follows. All three requests are network-only with caching off,
 * tracked in compositeDisposable, and send transport errors to the inherited errorConsumer.
 * Results reach the view only while it is attached.
 */
package com.fy.information.mvp.model.mine;

import android.util.Log;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.LoginResult;
import com.fy.information.bean.RegisterResult;
import com.fy.information.mvp.contract.mine.AccountContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class LoginPresenter2 extends BasePresenter<AccountContract.View2> implements AccountContract.Model {
    public LoginPresenter2(AccountContract.View2 view) {
        super(view);
    }

    @Override
    public void loginWithCode(final String phone, String code, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The password is never sent as typed; it is passed through Md5Utils.md5Salted first, and
        // the server receives only that result.
        map.put("password", Md5Utils.md5Salted(password, ""));
        map.put("sign", UserSettings.getSignature());
        // The request goes to getApiService().register and its reply is parsed as LoginResult,
        // whose data is handed to the view as the login info.
        Call<LoginResult> call = getApiService().register(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(LoginResult.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) throws Exception {
                        if (getView() != null) {
                            Log.e("aaa", "aaa");
                            if (isSuccess(loginResult.getStatus())) {
                                LoginResult.LoginInfo loginData = loginResult.getData();
                                getView().showLoginResult(loginData);
                                // The phone number is saved in UserSettings only after a
                                // successful status, and only after the view has been given the
                                // result; a failed login leaves the stored number unchanged.
                                UserSettings.setPhoneNumber(phone);
                            } else {
                                getView().showLoginError(loginResult.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void sendCode(String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        // Only the phone number is sent; no signature is added to this request.
        map.put("phone", phoneNumber);
        Call<BaseBean> call = getApiService().sendCode(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // A reply with a failing status is dropped silently: its message reaches
                        // showSendCodeMessage only when isSuccess passes.
                        if (getView() != null && isSuccess(baseBean.getStatus())) {
                            getView().showSendCodeMessage(baseBean.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void checkRegistered(final String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sign", UserSettings.getSignature());
        map.put("entrance", "1");
        Call<RegisterResult> call = getApiService().checkRegister(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RegisterResult.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<RegisterResult>() {
                    @Override
                    public void accept(RegisterResult registerResult) throws Exception {
                        // Non-success replies are ignored, so the view gets neither callback in
                        // that case.
                        if (getView() != null && isSuccess(registerResult.getStatus())) {
                            // A registered phone ends in onRegistered; an unregistered one is
                            // handed back to the view's sendCode, using the phone captured as
                            // final from the method argument.
                            if (registerResult.getData().isRegister()) {
                                getView().onRegistered();

                            } else {
                                getView().sendCode(phone);
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
