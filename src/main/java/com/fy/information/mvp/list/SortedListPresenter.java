/*
 * Fetches RiskStatisticsBean data for one sort position from the network, without caching, and
 * passes the bean's data to the attached view. The request map carries the stored signature and
 * the sort value. ApiRequest runs the call, ties it to compositeDisposable and routes failures to
 * errorConsumer.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.mvp.contract3.TagContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for a list loaded by sort position.
 */
public class SortedListPresenter extends BasePresenter<TagContract.TagViewContract> implements TagContract.TagPresenterContract {
    public SortedListPresenter(TagContract.TagViewContract view) {
        super(view);
    }

    @Override
    public void loadSortedList(int sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // The sort is sent even when it is 0; there is no rule here that omits a zero value.
        params.put("sort", sort);

        Call<RiskStatisticsBean> call = getApiService().getSortedStatistics(params);
        new ApiRequest.Builder().setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setResponseType(RiskStatisticsBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((RiskStatisticsBean) whatever);
                    }

                    public void handleResult(RiskStatisticsBean result) {
                        // A response that arrives after the view has been detached is dropped.
                        if (getView() != null) {
                            getView().showStatistics(result.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
