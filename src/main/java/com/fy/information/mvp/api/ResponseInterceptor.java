/*
 * Watches every non-websocket response for app-level status codes in its JSON and reacts before
 * passing the response on unchanged. The whole body is buffered and a clone is read, so Retrofit's
 * converter still sees it. Status "1002" posts a logout event carrying the logout time, phone
 * number and hotline. It then wipes the stored signature, the token and every cached response row,
 * and requests a new signature asynchronously, announcing it by broadcast and a TypeCodeResult
 * event. Status "1010" posts the server's message as a TextPayload.
 */
package com.fy.information.mvp.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.SignResponse;
import com.fy.information.bean.SystemConfig;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.StringTriple;
import com.fy.information.event.TextPayload;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        // The request goes out first, and the response is inspected afterwards.
        okhttp3.Response response = chain.proceed(req);
        String url = req.url().encodedPath();
        if (!url.endsWith("websocket")) {
            BufferedSource source = response.body().source();
            // Forces the whole body into the source's buffer so that a clone can be read without
            // consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            String json = buffer.readUtf8();
            buffer.close();
            if (response.isSuccessful()) {
                // A first parse as BaseBean reads just the status. Only for "1002" is the body
                // parsed again with its typed payload.
                BaseBean bean = (BaseBean) GsonHelper.getInstance().fromJson(json, (Type) BaseBean.class);
                if (bean != null) {
                    String status = bean.getStatus();
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1002")) { // forced logout
                            BaseInstanceBean bean1 = (BaseInstanceBean) GsonHelper.getInstance().fromJson(json, new TypeToken<BaseInstanceBean<SystemConfig>>(){}.getType());
                            SystemConfig data = (SystemConfig) bean1.getData();
                            org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(new StringTriple(data.getLoginOutTime(), UserSettings.getPhoneNumber(), data.getHotLine()));
                            // Once these are cleared, ApiRequest calls find an empty signature and
                            // wait for a refresh, and the cache can no longer return data from
                            // before the logout.
                            UserSettings.clearSignature();
                            UserSettings.clearToken();
                            DbManager.getInstance().getDaoSession().getCacheBeanDao().deleteAll();
                            // This sign request goes through the same client, so it passes through
                            // this interceptor and the signing step after the signature and token
                            // have been cleared.
                            ApiClient.getInstance().getApi().sign(AppConstants.paramsMap).enqueue(new Callback<SignResponse>() {
                                @Override
                                public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
                                    if (response.isSuccessful()) {
                                        // The signature is stored only when the payload has data,
                                        // but TypeCodeResult(2) is posted for any successful HTTP
                                        // response.
                                        if (response.body().getData() != null) {
                                            UserSettings.setSignature(response.body().getData().getSign());
                                            sendLogoutBroadcast(BaseApplication.appContext);
                                        }
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new TypeCodeResult(2));
                                    }
                                }

                                @Override
                                public void onFailure(Call<SignResponse> call, Throwable t) {
                                    // A failed sign request is only reported to the crash reporter
                                    // and is not retried.
                                    CrashReport.postCatchedException(t);
                                }
                            });
                        } else if (status.equals("1010")) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TextPayload(bean.getMessage()));
                        }
                    }
                }
            }
        }

        return response;
    }



    private void sendLogoutBroadcast(Context context) {
        // Sends the same action and package-name category as the broadcast ApiRequest sends after
        // a sign refresh.
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
