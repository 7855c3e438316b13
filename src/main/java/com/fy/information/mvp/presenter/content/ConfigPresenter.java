/*
 * Fetches goods detail for an ImageContract view. loadImages hands the caller's params to
 * getGoodsDetail and runs the call through ApiRequest, which delivers a
 * BaseInstanceBean<GoodsDetailBean> to showImages. Failures go to the inherited errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.mvp.contract.news.ImageContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

public class ConfigPresenter extends BasePresenter<ImageContract.View2> implements ImageContract.Model {

    public ConfigPresenter(ImageContract.View2 view) {
        super(view);
    }

    @Override
    public void loadImages(Map params) {
        // params is passed through unchanged, so any signature or id the endpoint needs must
        // already be in the caller's map.
        final Call<BaseInstanceBean<GoodsDetailBean>> call = getApiService().getGoodsDetail(params);
        // The TypeToken keeps the GoodsDetailBean type argument, which a plain class literal would lose
        // to erasure.
        new ApiRequest.Builder<BaseInstanceBean<GoodsDetailBean>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<GoodsDetailBean>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<GoodsDetailBean>>() {
                    @Override
                    public void accept(BaseInstanceBean<GoodsDetailBean> response) throws Exception {
                        // The view may be detached by the time the response arrives. A null view
                        // drops the result instead of throwing.
                        if (getView() == null) return;
                        getView().showImages(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
