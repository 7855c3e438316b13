/*
 * Fetches RiskEyeResponse articles for one type code, optionally sorted, from the network with
 * caching off, and passes the response data to the attached view. A signed parameter map becomes a
 * getRiskEyeList call, and ApiRequest runs it with the shared compositeDisposable as listener and
 * errorConsumer for failures.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.HistoryContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for articles of a given type.
 */

public class TypedArticlePresenter extends BasePresenter<HistoryContract.HistoryViewContract>
        implements HistoryContract.HistoryPresenterContract {
    public TypedArticlePresenter(HistoryContract.HistoryViewContract view) {
        super(view);
    }

    @Override
    public void loadTypedArticles(long sort, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", code);
        // A zero sort is omitted, so the server receives only sign and type; any non-zero value
        // such as 3 is sent as sort -> 3.
        if (sort != 0)
            params.put("sort", sort);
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
                        // The view may already be gone when the response arrives, so the data is
                        // dropped in that case instead of being delivered.
                        if (getView() != null) {
                            getView().handleItems(result.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
