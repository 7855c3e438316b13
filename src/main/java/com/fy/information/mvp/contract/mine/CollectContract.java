package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Task centre contract (MineTaskCenterFragment → UserDataPresenter → MarketPresenter).
 * View2 is the presenter: the screen's requests and the model's results. Presenter is the screen.
 * Model is the model. The boolean of the mission lists is "sync": update shown rows in place.
 */
public interface CollectContract {

    interface View2 extends BaseContract.BaseView {

        // requests of the screen
        void signIn(Map params);

        void loadUserInfo(Map params);

        void loadDailyMissions(Map params, boolean sync);

        void loadSpecialMissions(Map params, boolean sync);

        void loadSignedDates(Map params);

        void receiveMissionReward(Map params);

        void loadGameEntry(Map params);

        void completeMission(Map params);

        /**
         * No payload: asks the model for the prize badge state again.
         */
        void showCollectEmpty();

        // results of the model
        void renderOrders(PointsInfo pointsInfo);

        void renderDetail(PointsInfo pointsInfo);

        void renderPoints(PointsInfo pointsInfo);

        void renderSignInfo(SignInInfo signInInfo);

        void renderCategories(UserInfoResponse response);

        void renderGameDetail(BannerBean bannerBean, int gameId);

        void renderCollect(BaseInstanceBean<PrizeStatus> prizeStatus);

        void renderStatistics(JpushJumpFragmentRecognizer data, boolean sync);

        void renderHistory(JpushJumpFragmentRecognizer data, boolean sync);

        void renderRecords(JpushJumpFragmentRecognizer data, boolean sync);

        void onLoadFailed(Throwable throwable);
    }

    interface Presenter extends BaseContract.BaseErrorView {

        void onSignInResult(PointsInfo pointsInfo);

        void onUserInfoLoaded(PointsInfo pointsInfo);

        void onDailyMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync);

        void onMonthlyMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync);

        void onSpecialMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync);

        void onPrizeStatusLoaded(BaseInstanceBean<PrizeStatus> result);

        void onLoadFailed(Throwable e);

        void onSignInEventHandled(PointsInfo pointsInfo);

        void onSignedDatesLoaded(SignInInfo signInInfo);

        void onTaskStateLoaded(UserInfoResponse state);

        void onGameItemClick(BannerBean result, int gameId);
    }

    interface Model extends BaseContract.BasePresenter {

        /**
         * The only load with no Map: it builds its own (sign only).
         */
        void loadCollect();

        void loadCollectItems(Map map);

        void loadOrderDetail(Map map);

        void loadDetail(Map map);

        void loadSummary(Map map);

        void loadGameDetail(Map map);

        void loadCategories(Map map);

        void loadRecords(Map map, boolean refresh);

        void loadHistory(Map map, boolean refresh);

        void loadStatistics(Map map, boolean refresh);
    }

}
