/*
 * Makes three independent requests for a TopicContract view: the bonus index as subject detail,
 * goods types as the subject list, and a playGame call whose banner becomes the subject items.
 * Each method forwards the caller's params unchanged, checks the view in its success callback, and
 * leaves errors to the inherited errorConsumer. The methods share nothing beyond the inherited
 * compositeDisposable, so no call order is required.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.news.TopicContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

public class SubjectPresenter extends BasePresenter<TopicContract.View2> implements TopicContract.Model {

    public SubjectPresenter(TopicContract.View2 view) {
        super(view);
    }

    @Override
    public void loadSubjectDetail(Map params) {
        // The PointsInfo from getBonusIndex becomes the subject detail. DetailPresenter sends the
        // same reply to hideColumnHeader instead.
        final Call<PointsInfo> call = getApiService().getBonusIndex(params);
        new ApiRequest.Builder<PointsInfo>()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo response) throws Exception {
                        if (getView() == null) return;
                        getView().showSubjectDetail(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadSubjectList(Map params) {
        // The list is a generic BaseListBean, so its element type is supplied through a TypeToken.
        // The GoodsTypeBean entries reach showSubjectList as one response.
        final Call<BaseListBean<GoodsTypeBean>> call = getApiService().getGoodsTypes(params);
        new ApiRequest.Builder<BaseListBean<GoodsTypeBean>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<GoodsTypeBean>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseListBean<GoodsTypeBean>>() {
                    @Override
                    public void accept(BaseListBean<GoodsTypeBean> response) throws Exception {
                        if (getView() == null) return;
                        getView().showSubjectList(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }

    @Override
    public void loadSubjectItems(Map params) {
        // Unlike DetailPresenter.loadColumnExtra, this method reads no gameId from params, so the
        // result reaches showSubjectItems without one.
        final Call<BannerBean> call = getApiService().playGame(params);
        new ApiRequest.Builder<BannerBean>()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean banner) throws Exception {
                        // The banner is shown only while a view is attached.
                        if (getView() == null) return;
                        getView().showSubjectItems(banner);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
