/*
 * Requests a list of RiskEyeResponse items for one type code, with an optional sort value,
 * straight from the network and hands the response data to the attached view. The parameters go
 * into a map, which becomes a Retrofit call from the API service. ApiRequest then runs that call
 * with caching off, registers it with the shared compositeDisposable and reports failures through
 * errorConsumer.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.ListContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for the article list of a given type.
 */

public class ArticleListPresenter extends BasePresenter<ListContract.ListViewContract> implements ListContract.ListPresenterContract {
    public ArticleListPresenter(ListContract.ListViewContract view) {
        super(view);
    }

    @Override
    public void loadArticles(long sort, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", code);
        // A sort of 0 leaves the key out entirely, so the request carries only sign and type; a
        // sort of 5, for example, adds the entry sort -> 5.
        if (sort != 0) {
            params.put("sort", sort);
        }

        Call<RiskEyeResponse> call = getApiService().getRiskEyeList(params);
        new ApiRequest.Builder().setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setResponseType(RiskEyeResponse.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((RiskEyeResponse) whatever);
                    }

                    public void handleResult(RiskEyeResponse result) {
                        // The view may be detached by the time the response arrives, and in that
                        // case the data is dropped rather than delivered.
                        if (getView() != null) {
                            getView().handleItems(result.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
