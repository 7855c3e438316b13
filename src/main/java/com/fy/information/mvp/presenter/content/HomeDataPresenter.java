/*
 * Loads three independent parts of a screen, a list, a points detail, and a banner, each from a
 * caller-supplied map. Each method configures only the call, response class, compositeDisposable,
 * and callbacks, so mode and caching follow the builder's defaults. The three methods share no
 * state in this class, and any of them can be called on its own. Each reply is forwarded whole to
 * its own view method if the view is still attached, and every failure goes to errorConsumer.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.news.LiveContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

import retrofit2.Call;

public class HomeDataPresenter extends BasePresenter<LiveContract.View2> implements LiveContract.Model {
    public HomeDataPresenter(LiveContract.View2 view) {
        super(view);
    }

    @Override
    public void loadHome(Map map) {
        // No TypeToken is needed because HomeListBean has no generic argument, so the class
        // literal is enough for parsing.
        Call<HomeListBean> call = getApiService().getMonthMission(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(HomeListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<HomeListBean>() {
                    @Override
                    public void accept(HomeListBean response) throws Exception {
                        // The view check happens only after the reply; the request is sent even
                        // when no view is attached.
                        if (getView() != null) {
                            getView().showHomeList(response);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadDetail(Map map) {
        // Same pattern, with the PointsInfo reply passed unchanged to showPointsInfo.
        Call<PointsInfo> call = getApiService().getBonusPoints(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo response) throws Exception {
                        if (getView() != null) {
                            getView().showPointsInfo(response);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadBanner(Map params) {
        // Same pattern again; the BannerBean reply goes unchanged to showBanner.
        Call<BannerBean> call = getApiService().playGame(params);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean response) throws Exception {
                        if (getView() != null) {
                            getView().showBanner(response);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
