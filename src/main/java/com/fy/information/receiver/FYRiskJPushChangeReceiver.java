/*
 * Listens for the jpushChangeAction broadcast sent by RiskExpressPlugin and
 * MyJPushMessageReceiver. When both a stored signature and a JPush registration id exist, it
 * uploads the id together with the device's ANDROID_ID to registerJpush. The outcome is only
 * logged.
 */
package com.fy.information.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FYRiskJPushChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values are read from UserSettings at delivery time, so the senders must store them
        // before broadcasting.
        String sign = UserSettings.getSignature();
        String registrationId = UserSettings.getRegistrationId();
        KLog.d("registrationId", registrationId);
        if (AppConstants.jpushChangeAction.equals(intent.getAction())) {
            // The signature and the registration id are set at different moments, on re-sign and
            // in onRegister, and each moment sends this broadcast. The later of the two triggers
            // the upload, and an earlier one with a value missing is skipped.
            if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(registrationId)) {
                reportRegistrationId(sign, registrationId);
            }
        }

    }

    /**
     * 同步用户registrationId
     */
    private void reportRegistrationId(String signStr, String registrationId) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("sign",signStr);
        paramsMap.put("registrationId",registrationId);
        // ANDROID_ID is sent as the uuid parameter.
        String androidId = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        paramsMap.put("uuid",androidId);
        Call<BaseInstanceBean> call= ApiClient.getInstance().getApi().registerJpush(paramsMap);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseInstanceBean.class)
                .setCacheEnabled(false)
                .setOnSuccess(new Consumer<BaseInstanceBean>() {
                    @Override
                    public void accept(BaseInstanceBean baseInstanceBean) throws Exception {
                        handleSyncResult(baseInstanceBean);
                    }

                    public void handleSyncResult(BaseInstanceBean jsonBean) throws Exception {
                        // Only status "1" counts as success; any other status is logged as an
                        // error.
                        if("1".equals(jsonBean.getStatus())){
                            KLog.d("JPush", "registrationId syn success!");
                        }else{
                            KLog.d("JPush", "registrationId syn error!");
                        }
                    }
                }).setOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleSyncError(throwable);
            }

            public void handleSyncError(Throwable t) throws Exception {
                KLog.d("JPush", "registrationId syn error!");
            }
        }).build().execute();
    }
}
