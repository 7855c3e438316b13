/*
 * Serves a SettingContract.View2 settings screen. checkVersion asks getVersion about the installed
 * version code, and loadSettingsSummary and saveSettings read and write notification switches.
 * sendVerifyCode runs a signature refresh loop: it stores the new signature, posts
 * TypeCodeResult(2), sends a broadcast, and retries through retrySign up to three more times on an
 * invalid reply or a failure. The notification requests compare the status to "1" directly, while
 * checkVersion uses isSuccess. All ApiRequest calls here are network-only with caching off.
 */
package com.fy.information.mvp.model.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.FilterBean;
import com.fy.information.bean.NotifySettings;
import com.fy.information.bean.SignResponse;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.ErrorCodeResult;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.mine.SettingContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.UserSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionPresenter extends BasePresenter<SettingContract.View2> implements SettingContract.Model {
    private static final int MAX_SIGN_RETRIES = 3;
    private int signRetryCount;

    public VersionPresenter(SettingContract.View2 view) {
        super(view);
    }

    @Override
    public void checkVersion(int versionCode) {
        // Stops before sending when the view is gone.
        if (getView() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        // The version code goes into an Object map as an int, not as text.
        map.put("version", versionCode);
        Call<FilterBean> call = getApiService().getVersion(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(FilterBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<FilterBean>() {
                    @Override
                    public void accept(FilterBean filterBean) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(filterBean.getStatus())) {
                                getView().showSettingItem(filterBean.getData());
                            } else {
                                getView().showSettingMessage(filterBean.getMessage());
                            }
                        }
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showSettingMessage(throwable.getMessage());
                        }
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void sendVerifyCode() {
        // Fetches a signature with the static AppConstants.paramsMap through Retrofit's enqueue,
        // outside compositeDisposable.
        getApiService().getSign(AppConstants.paramsMap).enqueue(new Callback<SignResponse>() {
            @Override
            public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
                // body() is null for an unsuccessful HTTP response, and the null check below sends
                // that case to retrySign.
                SignResponse signResponse = response.body();
                if (signResponse != null && signResponse.getStatus().equals("1")
                        && signResponse.getData() != null && !TextUtils.isEmpty(signResponse.getData().getSign())) {
                    // The counter is cleared and the signature stored before the event and the
                    // broadcast, so listeners read the new value.
                    signRetryCount = 0;
                    UserSettings.setSignature(signResponse.getData().getSign());
                    EventBus.getDefault().post(new TypeCodeResult(2));
                    sendUpdateBroadcast();
                } else {
                    // 未拿到有效签名时重新请求
                    retrySign();
                }

            }

            @Override
            public void onFailure(Call<SignResponse> call, Throwable t) {
                retrySign();
            }
        });

    }

    private void retrySign() {
        // The post-increment compares the old value. Counts 0, 1 and 2 retry, giving at most three
        // extra requests after the first, and count 3 stops the loop and resets the counter to 0.
        if (signRetryCount++ < MAX_SIGN_RETRIES) {
            sendVerifyCode();
        } else {
            signRetryCount = 0;
        }
    }

    //签名更新后发送广播通知页面
    private void sendUpdateBroadcast() {
        // The broadcast uses the jpushChangeAction action plus the package name as category;
        // receivers must match both.
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(BaseApplication.appContext.getPackageName());
        BaseApplication.appContext.sendBroadcast(intent);
    }

    @Override
    public void loadSettingsSummary() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        Call<BaseInstanceBean<NotifySettings>> call = getApiService().getNotifySettings(map);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setResponseType(BaseInstanceBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<NotifySettings>>() {
                    @Override
                    public void accept(BaseInstanceBean<NotifySettings> response) {
                        if (getView() != null) {
                            // Compares the status string to "1" directly rather than through
                            // isSuccess; any other status calls resetSettings.
                            if (response.getStatus().equals("1")) {
                                getView().showSetting(response.getData());
                            } else {
                                getView().resetSettings();
                            }
                        }
                    }
                }).setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void saveSettings(boolean[] checkArray) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("selfStock", checkArray[0]);
        map.put("important", checkArray[1]);
        // common is always sent as false; no entry of checkArray controls it.
        map.put("common", false);
        map.put("hotInfo", checkArray[2]);
        map.put("newInfoTips", checkArray[3]);
        Call<BaseBean> call = getApiService().updateNotifySettings(map);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setResponseType(BaseBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean response) {
                        if (getView() != null) {
                            if (response.getStatus().equals("1")) {
                                getView().onSettingsSaved();
                                // postSticky keeps the ErrorCodeResult(17) event on the bus, so
                                // subscribers that register later still receive it. It is posted
                                // only when a view is attached and the save succeeded, and only
                                // after onSettingsSaved.
                                EventBus.getDefault().postSticky(new ErrorCodeResult(17));
                            } else {
                                getView().onSettingsReset();
                            }
                        }
                    }
                }).setOnError(errorConsumer)
                .build()
                .execute();
    }
}
