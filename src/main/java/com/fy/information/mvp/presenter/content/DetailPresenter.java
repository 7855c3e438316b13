/*
 * Backs a ColumnContract view with eight requests for the points and sign-in screens: sign-in,
 * bonus index, bonus points, daily mission, signed-in calendar, activity-point claim, playing a
 * game and a prize check. Each method builds an ApiRequest from its own Call, response type and
 * success consumer. They share only the inherited compositeDisposable and, for every method except
 * loadColumnItems, the inherited errorConsumer. Each callback reads getView() again, because the
 * view can be gone when a response returns. loadColumn is the only method that builds its own
 * params.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.IndexSummary;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.news.ColumnContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DetailPresenter extends BasePresenter<ColumnContract.View2> implements ColumnContract.Model {

    public DetailPresenter(ColumnContract.View2 view) {
        super(view);
    }

    @Override
    public void loadColumnItems(Map params) {
        // Sign-in is the only request in this class with its own error handler. Its PointsInfo
        // reply goes to showColumnHeader.
        final Call<PointsInfo> call = getApiService().signIn(params);
        new ApiRequest.Builder<PointsInfo>()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo response) throws Exception {
                        if (getView() == null) return;
                        getView().showColumnHeader(response);
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When a view exists, the error is reported twice: once through
                        // showColumnError for the column and once through the generic showError.
                        if (getView() != null) {
                            getView().showColumnError(throwable);
                            getView().showError(throwable);
                        }
                        // The exception is posted to Bugly's CrashReport even when the view is
                        // gone, because this call sits outside the null check.
                        CrashReport.postCatchedException(throwable);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void loadColumnMore(Map params) {
        // Bonus index and bonus points (loadColumnSort) both return PointsInfo but reach different
        // view methods: hideColumnHeader here and updateColumnHeader there.
        final Call<PointsInfo> call = getApiService().getBonusIndex(params);
        new ApiRequest.Builder<PointsInfo>()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo response) throws Exception {
                        if (getView() == null) return;
                        getView().hideColumnHeader(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumnRefresh(Map params) {
        // Uses the same endpoint as ContentPresenter.loadList, but here the MissionBean is
        // delivered to showColumnBanner.
        final Call<MissionBean> call = getApiService().getDailyMission(params);
        new ApiRequest.Builder<MissionBean>()
                .setCall(call)
                .setResponseType(MissionBean.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean banner) throws Exception {
                        if (getView() == null) return;
                        getView().showColumnBanner(banner);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumnSort(Map params) {
        // The caller's params go unchanged to getBonusPoints, and the PointsInfo reply updates the
        // header.
        final Call<PointsInfo> call = getApiService().getBonusPoints(params);
        new ApiRequest.Builder<PointsInfo>()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo response) throws Exception {
                        if (getView() == null) return;
                        getView().updateColumnHeader(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumnFilter(Map params) {
        // The signed-in calendar comes back as a non-generic SignInInfo, which is shown through
        // showColumnFooter.
        final Call<SignInInfo> call = getApiService().getSignedInCalendar(params);
        new ApiRequest.Builder<SignInInfo>()
                .setCall(call)
                .setResponseType(SignInInfo.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<SignInInfo>() {
                    @Override
                    public void accept(SignInInfo response) throws Exception {
                        if (getView() == null) return;
                        getView().showColumnFooter(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumnTag(Map params) {
        // Activity-point claims return a UserInfoResponse, which is passed to showColumnComments.
        final Call<UserInfoResponse> call = getApiService().claimActivityPoints(params);
        new ApiRequest.Builder<UserInfoResponse>()
                .setCall(call)
                .setResponseType(UserInfoResponse.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse response) throws Exception {
                        if (getView() == null) return;
                        getView().showColumnComments(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumnExtra(Map params) {
        final Call<BannerBean> call = getApiService().playGame(params);
        // params must hold an Integer under gameId. The cast unboxes it, so a missing key throws
        // NullPointerException and any other type throws ClassCastException, both before execute
        // runs. The value is read into a final local so the success callback can capture it.
        final int gameId = (int) params.get("gameId");
        new ApiRequest.Builder<BannerBean>()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean banner) throws Exception {
                        if (getView() == null) return;
                        // The captured gameId travels with the result. For example, a request made
                        // with gameId 3 is delivered as showColumnItem(banner, 3).
                        getView().showColumnItem(banner, gameId);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadColumn() {
        // This is the only method here that builds params itself instead of taking them from the
        // caller. The map holds just the sign entry.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // checkPrize replies with a generic BaseInstanceBean<PrizeStatus>, so the response type
        // below is given through a TypeToken.
        final Call<BaseInstanceBean<PrizeStatus>> call = getApiService().checkPrize(params);
        new ApiRequest.Builder<BaseInstanceBean<PrizeStatus>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<PrizeStatus>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<PrizeStatus>>() {
                    @Override
                    public void accept(BaseInstanceBean<PrizeStatus> response) throws Exception {
                        // The wrapped prize status reaches showColumnSection only while a view is
                        // attached.
                        if (getView() == null) return;
                        getView().showColumnSection(response);
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
