/*
 * Loads the account screen's data for an OrderContract.View and refreshes the request signature.
 * loadUserInfo and loadAccountInfo send the stored signature to getUserInfo and getRedDotInfo, and
 * loadGameInfo posts a caller map to playGame. requestSign fetches a new signature through a plain
 * Retrofit enqueue rather than ApiRequest, then stores it and announces it over EventBus and a
 * broadcast. On an invalid reply or a failure it re-enters itself through retrySign.
 * signRetryCount is the only mutable state here and bounds that loop.
 */
package com.fy.information.mvp.model.mine;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.bean.SignResponse;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.mine.OrderContract;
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

public class UserInfoPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Model {
    private static final int MAX_SIGN_RETRIES = 3;
    /**
     * Counts consecutive sign retries. It is reset to 0 on a valid signature and again when the
     * limit is reached, so each new round of failures starts from zero.
     */
    private int signRetryCount;

    public UserInfoPresenter(OrderContract.View view) {
        super(view);
    }

    @Override
    public void loadUserInfo() {
        String signature = UserSettings.getSignature();
        // With no stored signature the view is told to show its empty state; execution then
        // continues and the request below is still sent with that signature.
        if (TextUtils.isEmpty(signature)) {
            if (getView() != null) {
                getView().showOrderEmpty();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("sign", signature);
        Call<MineUserInfoBean> call = getApiService().getUserInfo(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(MineUserInfoBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<MineUserInfoBean>() {
                    @Override
                    public void accept(MineUserInfoBean mineUserInfoBean) throws Exception {
                        if (getView() != null) {
                            MineUserInfoBean.MineUserInfo mineUserInfo = mineUserInfoBean.getData();
                            // Only a successful status passes the data to showUserInfo; otherwise
                            // the server message goes to showMessage.
                            if (isSuccess(mineUserInfoBean.getStatus())) {
                                getView().showUserInfo(mineUserInfo);
                            } else {
                                getView().showMessage(mineUserInfoBean.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }

    @Override
    public void loadAccountInfo() {
        String signature = UserSettings.getSignature();
        Map<String, String> map = new HashMap<>();
        map.put("sign", signature);
        Call<RedDotResult> call = getApiService().getRedDotInfo(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RedDotResult.class)
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<RedDotResult>() {
                    @Override
                    public void accept(RedDotResult result) throws Exception {
                        if (getView() != null) {
                            RedDotResult.RedDotData redDot = result.getData();
                            // Failed statuses are ignored; showRedDot runs only on success.
                            if (isSuccess(result.getStatus())) {
                                getView().showRedDot(redDot);
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void requestSign() {
        // The body is the static AppConstants.paramsMap rather than a map built here, and the
        // reply is handled by Retrofit callbacks instead of ApiRequest, so it is not added to
        // compositeDisposable.
        getApiService().getSign(AppConstants.paramsMap).enqueue(new Callback<SignResponse>() {
            @Override
            public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
                // body() is null for an unsuccessful HTTP response; the null check below sends
                // that case to retrySign like any other invalid reply.
                SignResponse signResponse = response.body();
                if (signResponse != null && signResponse.getStatus().equals("1")
                        && signResponse.getData() != null && !TextUtils.isEmpty(signResponse.getData().getSign())) {
                    // The counter is cleared and the signature stored before the TypeCodeResult(2)
                    // event and the broadcast go out, so listeners reading UserSettings see the
                    // new value.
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
        // The post-increment compares the old count. Starting from 0, failures are retried at
        // counts 0, 1 and 2, so at most three extra requests follow the first. The fourth failure
        // sees 3, is not retried, and resets the counter to 0.
        if (signRetryCount++ < MAX_SIGN_RETRIES) {
            requestSign();
        } else {
            signRetryCount = 0;
        }
    }

    //签名更新后发送广播通知页面
    private void sendUpdateBroadcast() {
        // The broadcast carries the jpushChangeAction action and the app's package name as
        // category; a receiver's filter must list both to match.
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(BaseApplication.appContext.getPackageName());
        BaseApplication.appContext.sendBroadcast(intent);
    }

    @Override
    public void loadGameInfo(final Map map) {
        Call<BannerBean> call=getApiService().playGame(map);
        // Same rule as elsewhere for gameId: the map must hold an Integer under that key, or the
        // cast throws before the request is executed.
        final int gameId = (Integer) map.get("gameId");
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                        if (getView() != null) {
                            getView().showBanner(bannerBean,gameId);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
