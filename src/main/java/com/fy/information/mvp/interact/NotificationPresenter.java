/*
 * Fetches two server notices, a stock notification and a server-stop notice, and passes each
 * payload to the NotificationView. Both requests are built the same way through ApiRequest:
 * network-only with caching enabled, and a URL made of the request URL plus the encoded
 * parameters. Both are registered with compositeDisposable and send failures to errorConsumer. The
 * view is updated only for a non-null response whose status is "1" while a view is attached.
 */
package com.fy.information.mvp.interact;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.ServerStopNotification;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.NotificationContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.interact.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NotificationPresenter extends BasePresenter<NotificationContract.NotificationView> implements NotificationContract.NotificationPresenter {

    public NotificationPresenter(NotificationContract.NotificationView view) {
        super(view);
    }

    @Override
    public void loadStockGod() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSign());
        // The parameter map holds only the sign from UserSettings; it is both sent with the call
        // and appended to the URL given to setUrl.
        final Call call = getApiService().getStockGodNotification(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseInstanceBean<StockGodNotification>>() {}.getType())
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseInstanceBean<StockGodNotification>) o);
                    }

                    public void handleResponse(BaseInstanceBean<StockGodNotification> stockGodNotificationBeanResponse) throws Exception {
                        // Non-success responses are dropped silently, and no message reaches the
                        // view for them.
                        if (stockGodNotificationBeanResponse != null && stockGodNotificationBeanResponse.getStatus().equals("1") && getView() != null) {
                            getView().showStockGod(stockGodNotificationBeanResponse.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadNotification() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSign());
        // Same flow as loadStockGod, differing only in endpoint, decoded type and the view method
        // called.
        final Call call = getApiService().getServerStopNotification(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseInstanceBean<ServerStopNotification>>() {
                    }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseInstanceBean<ServerStopNotification>) o);
                    }

                    public void handleResponse(BaseInstanceBean<ServerStopNotification> serverStopNotificationBeanResponse) throws Exception {
                        // As with the stock notice, a missing view or a status other than "1"
                        // leaves the view untouched.
                        if (serverStopNotificationBeanResponse != null && serverStopNotificationBeanResponse.getStatus().equals("1") && getView() != null) {
                            getView().showServerStop(serverStopNotificationBeanResponse.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
