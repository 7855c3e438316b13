/*
 * Loads points, sign-in, task, history, statistics, prize and game data for a
 * CollectContract.View2 screen, one endpoint per method. Most methods take a ready request map
 * from the caller, while loadCollect builds its own with just the signature. Each builds an
 * ApiRequest with the builder's default mode and cache settings and forwards the parsed reply to a
 * matching render method on the view, dropping it if the view has detached. No method here checks
 * a status field, so the view receives the bean whatever the server reported. Only
 * loadCollectItems has its own error path; the rest share the inherited errorConsumer.
 */
package com.fy.information.mvp.model.mine;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.IndexSummary;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.mine.CollectContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

public class MarketPresenter extends BasePresenter<CollectContract.View2> implements CollectContract.Model {
    public MarketPresenter(CollectContract.View2 view) {
        super(view);
    }

    /**
     * The map is passed straight to the signIn endpoint and its reply is parsed as PointsInfo;
     * because the parameter is a raw Map, the caller alone decides its keys and values.
     */
    @Override
    public void loadCollectItems(Map map) {
        Call call = getApiService().signIn(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess((Consumer<PointsInfo>) u -> showOrders(u))
                .setOnError((Consumer<Throwable>) t -> showLoadError(t))
                .build()
                .execute();
    }

    /**
     * Forwards the sign-in reply to renderOrders while a view is attached.
     */
    private void showOrders(PointsInfo data) throws Exception {
        if (getView() != null) {
            getView().renderOrders(data);
        }
    }

    /**
     * Tells the view twice, first through onLoadFailed and then through showError, and reports the
     * throwable with CrashReport.postCatchedException. The report sits outside the view check, so
     * failures are still recorded after the screen is gone.
     */
    private void showLoadError(Throwable t) throws Exception {
        if (getView() != null) {
            getView().onLoadFailed(t);
            getView().showError(t);
        }

        CrashReport.postCatchedException(t);
    }

    @Override
    public void loadOrderDetail(Map map) {
        // Same PointsInfo reply type as loadCollectItems, but fetched from getBonusPoints and
        // routed to renderDetail.
        Call call = getApiService().getBonusPoints(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess((Consumer<PointsInfo>) u -> showDetail(u))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void showDetail(PointsInfo data) throws Exception {
        if (getView() != null) {
            getView().renderDetail(data);
        }
    }

    @Override
    public void loadRecords(Map map, boolean refresh) {
        // The reply from getIntegralTask goes through showStatistics to renderStatistics, while
        // loadStatistics further down ends in renderRecords. Keep these pairings in mind when
        // changing either method.
        Call call = getApiService().getIntegralTask(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(JpushJumpFragmentRecognizer.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess((Consumer<JpushJumpFragmentRecognizer>) u -> showStatistics(refresh, u))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void showStatistics(boolean refresh, JpushJumpFragmentRecognizer data) throws Exception {
        if (getView() != null) {
            getView().renderStatistics(data, refresh);
        }
    }

    @Override
    public void loadHistory(Map map, boolean refresh) {
        // Same pattern as loadRecords, using getHistory and renderHistory; all three list loads
        // parse into JpushJumpFragmentRecognizer.
        Call call = getApiService().getHistory(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(JpushJumpFragmentRecognizer.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess((Consumer<JpushJumpFragmentRecognizer>) u -> showHistory(refresh, u))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void showHistory(boolean refresh, JpushJumpFragmentRecognizer data) throws Exception {
        if (getView() != null) {
            getView().renderHistory(data, refresh);
        }
    }

    @Override
    public void loadStatistics(Map map, boolean refresh) {
        // Calls getStatistics but delivers the reply through showRecords to renderRecords.
        Call call = getApiService().getStatistics(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(JpushJumpFragmentRecognizer.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess((Consumer<JpushJumpFragmentRecognizer>) u -> showRecords(refresh, u))
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    private void showRecords(boolean refresh, JpushJumpFragmentRecognizer data) throws Exception {
        if (getView() != null) {
            getView().renderRecords(data, refresh);
        }
    }

    @Override
    public void loadDetail(Map map) {
        // The reply from getBonusIndex goes to renderPoints, not to renderDetail, which
        // loadOrderDetail uses.
        Call<PointsInfo> call = getApiService().getBonusIndex(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo pointsInfo) throws Exception {
                        if (getView() != null) {
                            getView().renderPoints(pointsInfo);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadSummary(Map map) {
        // The sign-in calendar reply is delivered as-is to renderSignInfo.
        Call<SignInInfo> call = getApiService().getSignedInCalendar(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(SignInInfo.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<SignInInfo>() {
                    @Override
                    public void accept(SignInInfo signInInfo) throws Exception {
                        if (getView() != null) {
                            getView().renderSignInfo(signInInfo);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadCategories(Map map) {
        // Posting to claimActivityPoints returns a UserInfoResponse, which renderCategories
        // receives.
        Call<UserInfoResponse> call = getApiService().claimActivityPoints(map);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(UserInfoResponse.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse userInfoResponse) throws Exception {
                        if (getView() != null) {
                            getView().renderCategories(userInfoResponse);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadGameDetail(final Map map) {
        Call<BannerBean> call = getApiService().playGame(map);
        // gameId is read before the request runs and captured as final for the callback. The cast
        // and unboxing need the map to hold an Integer under "gameId": a missing key throws
        // NullPointerException and another type throws ClassCastException, in both cases before
        // execute is reached.
        final int gameId = (Integer) map.get("gameId");
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(BannerBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                        if (getView() != null) {
                            getView().renderGameDetail(bannerBean,gameId);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadCollect() {
        Map<String, Object> map = new HashMap<>();
        String signature = UserSettings.getSignature();
        map.put("sign", signature);
        Call<BaseInstanceBean<PrizeStatus>> call = getApiService().checkPrize(map);
        // The TypeToken lets the response type keep its generic argument,
        // BaseInstanceBean<PrizeStatus>, which a plain class literal would lose to erasure.
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseInstanceBean<PrizeStatus>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseInstanceBean<PrizeStatus>>() {
                    @Override
                    public void accept(BaseInstanceBean<PrizeStatus> bean) {
                        if (getView() != null) {
                            getView().renderCollect(bean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
