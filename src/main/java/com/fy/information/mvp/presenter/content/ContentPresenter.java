/*
 * Binds three ArticleContract.Model calls to separate API endpoints. loadList fetches the daily
 * mission and shows it as a banner, loadMore claims activity points and passes the
 * UserInfoResponse to showComments, and refresh calls playGame and passes the BannerBean to
 * showDetail. Each method builds its own ApiRequest from the caller's params, the inherited
 * compositeDisposable and the shared errorConsumer. No other state is shared, so the three calls
 * do not depend on one another's order.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.IndexSummary;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.news.ArticleContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;

import java.util.Map;

import retrofit2.Call;

public class ContentPresenter extends BasePresenter<ArticleContract.View2> implements ArticleContract.Model {

    public ContentPresenter(ArticleContract.View2 view) {
        super(view);
    }

    @Override
    public void loadList(Map params) {
        // MissionBean is not generic, so a plain class literal is enough for the response type.
        // The reply is forwarded to showBanner.
        final Call<MissionBean> call = getApiService().getDailyMission(params);
        new ApiRequest.Builder<MissionBean>()
                .setCall(call)
                .setResponseType(MissionBean.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean banner) throws Exception {
                        if (getView() == null) return;
                        getView().showBanner(banner);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadMore(Map params) {
        // Claiming points runs through the loadMore hook, and the UserInfoResponse reply is handed
        // to showComments.
        final Call<UserInfoResponse> call = getApiService().claimActivityPoints(params);
        new ApiRequest.Builder<UserInfoResponse>()
                .setCall(call)
                .setResponseType(UserInfoResponse.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse response) throws Exception {
                        if (getView() == null) return;
                        getView().showComments(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void refresh(Map params) {
        // refresh sends playGame rather than reloading the list, and the BannerBean result reaches
        // the view through showDetail.
        final Call<BannerBean> call = getApiService().playGame(params);
        new ApiRequest.Builder<BannerBean>()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean banner) throws Exception {
                        // As in the other two callbacks, a result that arrives after the view has
                        // gone is dropped.
                        if (getView() == null) return;
                        getView().showDetail(banner);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
