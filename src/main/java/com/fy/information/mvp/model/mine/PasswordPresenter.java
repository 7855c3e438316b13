/*
 * Runs the password-recovery requests for a phone number: checking whether the phone is
 * registered, requesting an SMS code, and sending a code for verification. Each request is
 * network-only, uncached, tied to compositeDisposable, and reports transport failures to
 * errorConsumer. Each one reaches the view through its own callbacks. Every request needs a live
 * view before it is sent and checks the view again when the reply arrives.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.RegisterResult;
import com.fy.information.bean.ResetPasswordBean;
import com.fy.information.mvp.contract.mine.LoginContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PasswordPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Model {
    public PasswordPresenter(LoginContract.View2 view) {
        super(view);
    }

    /**
     * Unlike the other two requests in this class, the map holds only the phone.
     */
    @Override
    public void sendSmsCode(String phone) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            Call<BaseBean> call = getApiService().sendSmsCode(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(BaseBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // The view check and the status check are combined, so both a detached
                            // view and a non-success reply end with no callback.
                            if (getView() != null && isSuccess(baseBean.getStatus())) {
                                com.socks.library.KLog.d("find_password", "请求验证码成功！");
                                getView().onCodeSent();
                            }
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    @Override
    public void resetPassword(String phone, String password) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("sign", UserSettings.getSignature());
            map.put("code", password);
            Call<ResetPasswordBean> call = getApiService().verifySmsCode(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(ResetPasswordBean.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<ResetPasswordBean>() {
                        // Both outcomes are reported, onCodeVerified or onCodeInvalid, so the view
                        // hears back whenever a reply parses.
                        @Override
                        public void accept(ResetPasswordBean bean) throws Exception {
                            if (getView() != null) {
                                if (isSuccess(bean.getStatus())) {
                                    getView().onCodeVerified();
                                } else {
                                    getView().onCodeInvalid();
                                }
                            }
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * phone is final so the anonymous callback below can pass it on to the view.
     */
    @Override
    public void checkPhoneRegistered(final String phone) {
        if (getView() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("sign", UserSettings.getSignature());
            map.put("entrance", "2");
            Call<RegisterResult> call = getApiService().checkRegistered(map);
            new ApiRequest.Builder()
                    .setCall(call)
                    .setMode(ApiRequest.MODE_NETWORK_ONLY)
                    .setResponseType(RegisterResult.class)
                    .setListener(compositeDisposable)
                    .setCacheEnabled(false)
                    .setResponseCallback(new Consumer<RegisterResult>() {
                        @Override
                        public void accept(RegisterResult ce) throws Exception {
                            handleRegisterResult(ce, phone);
                        }
                    })
                    .setOnError(errorConsumer)
                    .build()
                    .execute();
        }
    }

    /**
     * A success reply must carry a data object, or the isRegister call throws a
     * NullPointerException. A registered phone is passed to onPhoneRegistered.
     */
    private void handleRegisterResult(RegisterResult registerResult, String phone) {
        if (getView() != null && isSuccess(registerResult.getStatus())) {
            if (registerResult.getData().isRegister()) {
                getView().onPhoneRegistered(phone);
            } else {
                getView().showLoginLoading();
            }
        }
    }
}
