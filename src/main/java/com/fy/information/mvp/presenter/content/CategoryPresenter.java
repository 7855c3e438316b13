/*
 * Sends a caller-built map to one endpoint and hands the parsed BaseInstanceBean of InfoItemBean
 * to showCategories. No signature is added, no status is checked, and there is no view check
 * before sending. Errors go to errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.news.ProductContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.Map;

import retrofit2.Call;

public class CategoryPresenter extends BasePresenter<ProductContract.View2> implements ProductContract.Model {
    public CategoryPresenter(ProductContract.View2 view) {
        super(view);
    }

    @Override
    public void loadCategories(Map map) {
        Call<BaseInstanceBean<InfoItemBean>> call = getApiService().getOrderDetail(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<InfoItemBean>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseInstanceBean<InfoItemBean>>() {
                    @Override
                    public void accept(final BaseInstanceBean<InfoItemBean> bean) throws Exception {
                        // The view is checked only here, after the reply; the request itself is
                        // sent even when no view is attached.
                        if (getView() != null) {
                            getView().showCategories(bean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
