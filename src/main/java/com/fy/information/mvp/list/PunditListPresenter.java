/*
 * Requests a risk-eye list for one type through a network-only call with caching off and shows the
 * response's data items in the ChannelViewContract.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.ChannelContract.ChannelPresenterContract;
import com.fy.information.mvp.contract3.ChannelContract.ChannelViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PunditListPresenter extends BasePresenter<ChannelViewContract> implements ChannelPresenterContract {


    public PunditListPresenter(ChannelViewContract view) {
        super(view);
    }

    @Override
    public void loadPunditList(final long sort, String type) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sign", UserSettings.getSignature());
        parameters.put("type", type);
        // A sort of 0 means no sort key, so the entry is left out. For sort 0 and type "a" the map
        // is {sign, type}; for sort 1500 it also carries sort=1500 as a Long.
        if (sort != 0) {
            parameters.put("sort", sort);
        }

        Call<RiskEyeResponse> apiCall = getApiService().getRiskEyeList(parameters);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setResponseType(RiskEyeResponse.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<RiskEyeResponse>() {
                    @Override
                    public void accept(RiskEyeResponse o) throws Exception {
                        handleResponse(o);
                    }

                    public void handleResponse(RiskEyeResponse response) {
                        if (getView() != null) {
                            // Only getData() reaches the view; the rest of the response, including
                            // its status, is not looked at.
                            getView().showItems(response.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
