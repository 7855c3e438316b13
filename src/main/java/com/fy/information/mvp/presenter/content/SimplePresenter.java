/*
 * Fetches the mission list for a BannerContract view. loadSimple forwards the caller's params to
 * getMissionList and passes the SimpleResult to showSimple, leaving failures to the inherited
 * errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.SimpleResult;
import com.fy.information.mvp.contract.news.BannerContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;

import java.util.Map;

import retrofit2.Call;

public class SimplePresenter extends BasePresenter<BannerContract.View2> implements BannerContract.Model {

    public SimplePresenter(BannerContract.View2 view) {
        super(view);
    }

    @Override
    public void loadSimple(Map params) {
        // SimpleResult is not generic, so its class literal is enough as the response type.
        final Call<SimpleResult> call = getApiService().getMissionList(params);
        new ApiRequest.Builder<SimpleResult>()
                .setCall(call)
                .setResponseType(SimpleResult.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<SimpleResult>() {
                    @Override
                    public void accept(SimpleResult response) throws Exception {
                        // A response that arrives after the view is gone is dropped.
                        if (getView() == null) return;
                        getView().showSimple(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
