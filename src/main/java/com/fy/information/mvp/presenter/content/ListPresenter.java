/*
 * Serves a RankContract view with two requests. loadCategories fetches the user's points through
 * getUserPoints and shows them as categories, and loadPagedList pages through points records. Both
 * forward the caller's params unchanged, parse generic wrappers through TypeToken, and send
 * failures to the inherited errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.mvp.contract.news.RankContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

public class ListPresenter extends BasePresenter<RankContract.View2> implements RankContract.Model {

    public ListPresenter(RankContract.View2 view) {
        super(view);
    }

    @Override
    public void loadCategories(Map params) {
        // The AddressPageBean payload comes back wrapped in BaseInstanceBean and is handed whole
        // to showCategories.
        final Call<BaseInstanceBean<AddressPageBean>> call = getApiService().getUserPoints(params);
        new ApiRequest.Builder<BaseInstanceBean<AddressPageBean>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<AddressPageBean>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<AddressPageBean>>() {
                    @Override
                    public void accept(BaseInstanceBean<AddressPageBean> response) throws Exception {
                        if (getView() == null) return;
                        getView().showCategories(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadPagedList(Map params) {
        // params must contain pageIndex as an Integer, or the unboxing cast throws
        // NullPointerException or ClassCastException before execute runs. It is captured before
        // the request so the reply can be tied to the page that asked for it.
        final int pageIndex = (int) params.get("pageIndex");
        final Call<BaseListBean<IntegralRecord>> call = getApiService().getPointsRecordList(params);
        new ApiRequest.Builder<BaseListBean<IntegralRecord>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<IntegralRecord>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseListBean<IntegralRecord>>() {
                    @Override
                    public void accept(BaseListBean<IntegralRecord> response) throws Exception {
                        if (getView() == null) return;
                        // The view receives the page number with the records. For example, a
                        // request with pageIndex 2 arrives as showPagedList(response, 2).
                        getView().showPagedList(response, pageIndex);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
