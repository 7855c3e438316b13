/*
 * Loads shareholder lists for a company cid and page index into a ForecastView through two
 * requests. They differ in endpoint, in which list they read from the response, and in how they
 * treat a successful response with no data. Both skip the request when no view is attached, run
 * network-only and uncached through ApiRequest, register with compositeDisposable and send
 * transport errors to errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.ForecastBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.ForecastContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShareholderPresenter extends BasePresenter<ForecastContract.ForecastView>
        implements ForecastContract.ForecastPresenter {

    public ShareholderPresenter(ForecastContract.ForecastView forecastView) {
        super(forecastView);
    }


    /**
     * Requests tradable shareholders. A successful status with non-null data shows
     * getTradableShareholder(). A failed status and a null data body both fall through to
     * showForecastState with the server message, so an empty body is reported the same way as a
     * failure.
     */
    @Override
    public void loadForecast(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<ForecastBean> call = getApiService().getTradableShareholders(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(ForecastBean.class)
                .setListener(compositeDisposable)
                //非缓存模式
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<ForecastBean>() {
                    @Override
                    public void accept(ForecastBean data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus()) && data.getData() != null) {
                            getView().showForecast(data.getData().getTradableShareholder());
                        } else {
                            getView().showForecastState(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }

    /**
     * Requests the shareholder list through getShareholders. Unlike loadForecast, null data under
     * a successful status is not sent to showForecastState.
     */
    @Override
    public void updateForecast(String cid, int pageIndex) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("sign", UserSettings.getSignature());
        options.put("cid", cid);
        options.put("pageIndex", pageIndex);
        Call<ForecastBean> call = getApiService().getShareholders(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(ForecastBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback(new Consumer<ForecastBean>() {
                    @Override
                    public void accept(ForecastBean data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            if (data.getData() != null) {
                                getView().showForecast(data.getData().getShareholder());
                            } else {
                                // The null is cast to List so the call takes the list-typed
                                // showForecast; the view therefore receives a null list for a
                                // successful response that has no data.
                                getView().showForecast((List) null);
                            }
                        } else {
                            getView().showForecastState(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
}
