/*
 * Fetches the risk express list for a given sort time and reports single risk items as reviewed,
 * both as network-only requests with caching off. The list reply goes to the SearchViewContract,
 * while the review reply and its failure are only written to the log.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.ExpressBean;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract3.SearchContract.SearchPresenterContract;
import com.fy.information.mvp.contract3.SearchContract.SearchViewContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RiskItemPresenter extends InteractPresenter<SearchViewContract> implements SearchPresenterContract {

    public RiskItemPresenter(SearchViewContract view) {
        super(view);
    }

    /**
     * time is sent unchanged as the "sort" parameter alongside the signature.
     */
    @Override
    public void loadRiskList(long time) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sign", UserSettings.getSignature());
        parameters.put("sort", time);

        // The generic PagedResponse<ExpressBean> type is passed through a Gson TypeToken, because
        // a class literal would lose the ExpressBean element type.
        Call apiCall = getApiService().getRiskExpressList(parameters);
        new ApiRequest.Builder().setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(parameters))
                .setResponseType(new TypeToken<PagedResponse<ExpressBean>>(){}.getType())
                .setListener(compositeDisposable)
                .setResponseCallback((Consumer<PagedResponse>) pagedResponse -> handleRiskList(pagedResponse))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    /**
     * Only the data part of the reply reaches the view, and only while a view is attached.
     */
    private void handleRiskList(PagedResponse response) throws Exception {
        if (getView() != null) {
            getView().showRiskList(response.getData());
        }
    }

    @Override
    public void loadRiskItem(String id) {
        // Without an attached view no review request is sent at all, even though the result is
        // never shown to the view.
        if (getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("id", id);
        Call apiCall = getApiService().reviewRiskItem(params);
        new ApiRequest.Builder().setCall(apiCall)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseBean.class)
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setResponseCallback((Consumer<BaseBean>) baseBean -> handleRiskItemResult(baseBean))
                .setOnError(object -> logReviewError((Throwable) object))
                .build()
                .execute();
    }

    /**
     * Ignores the returned bean and only logs a debug line; logReviewError does the same for
     * failures, so the view never learns the outcome.
     */
    private static void handleRiskItemResult(BaseBean result) throws Exception {
        com.socks.library.KLog.d("riskExpressView",  "risk item review!");
    }

    private static void logReviewError(Throwable throwable) throws Exception {
        com.socks.library.KLog.d("riskExpressView",  "risk item review error!");
    }
}
