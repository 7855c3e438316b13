/*
 * Connects a points-and-missions screen to a MarketPresenter model. The single-map requests
 * signIn, receiveMissionReward, loadUserInfo, loadSignedDates, loadGameEntry and completeMission
 * each pass their tag map to one model load, and each is skipped while model is null. The model's
 * results come back through the render methods and onLoadFailed; each result is forwarded
 * unchanged to one screen callback and dropped while getView() returns null. The mission-list
 * loads carry a clear flag to the model, and their results carry a hasNext flag to the screen.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.CollectContract;
import com.fy.information.mvp.model.mine.MarketPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class UserDataPresenter extends BasePresenter implements CollectContract.View2 {

    public UserDataPresenter(CollectContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public CollectContract.Model newModel() {
        return new MarketPresenter(this);
    }

    /**
     * Three render methods take a PointsInfo and differ only in the screen callback they reach:
     * onSignInResult here, and onSignInEventHandled and onUserInfoLoaded below. Which one the
     * model calls decides how the screen treats the data.
     */
    @Override
    public void renderOrders(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onSignInResult(sInfo);
    }

    @Override
    public void renderDetail(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onSignInEventHandled(sInfo);
    }

    @Override
    public void renderPoints(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onUserInfoLoaded(sInfo);
    }

    /**
     * The UserInfoResponse reaches the screen as task state through onTaskStateLoaded.
     */
    @Override
    public void renderCategories(UserInfoResponse responseBean) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onTaskStateLoaded(responseBean);
    }

    /**
     * data and index go to onGameItemClick unchanged.
     */
    @Override
    public void renderGameDetail(BannerBean data, int index) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onGameItemClick(data, index);
    }

    @Override
    public void renderCollect(BaseInstanceBean<PrizeStatus> responseBean) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onPrizeStatusLoaded(responseBean);
    }

    /**
     * sync is passed through as given. The other two mission lists do the same.
     */
    @Override
    public void renderStatistics(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onDailyMissionsLoaded(item, hasNext);
    }

    @Override
    public void renderHistory(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onMonthlyMissionsLoaded(item, hasNext);
    }

    @Override
    public void renderRecords(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onSpecialMissionsLoaded(item, hasNext);
    }

    @Override
    public void renderSignInfo(SignInInfo gameInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onSignedDatesLoaded(gameInfo);
    }

    /**
     * The error keeps its Throwable and goes to the screen's method of the same name.
     */
    @Override
    public void onLoadFailed(Throwable error) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onLoadFailed(error);
    }

    /**
     * Request names and model method names differ here and below: signIn runs loadCollectItems,
     * receiveMissionReward runs loadOrderDetail and completeMission runs loadCategories.
     */
    @Override
    public void signIn(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadCollectItems(tags);
    }

    @Override
    public void receiveMissionReward(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadOrderDetail(tags);
    }

    @Override
    public void loadUserInfo(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadDetail(tags);
    }

    @Override
    public void loadSignedDates(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadSummary(tags);
    }

    @Override
    public void loadGameEntry(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadGameDetail(tags);
    }

    @Override
    public void completeMission(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadCategories(tags);
    }

    /**
     * Both loads receive the same tag map and clear flag, and a null model skips both.
     */
    @Override
    public void loadDailyMissions(Map tags, boolean clear) {
        // The sync flag is passed on unchanged. Page 0 holds the integral tasks (loadRecords)
        // and the daily missions (loadHistory); page 1 the monthly missions (loadStatistics).
        if (model != null) {
            ((CollectContract.Model) model).loadRecords(tags, clear);
            ((CollectContract.Model) model).loadHistory(tags, clear);
        }
    }

    @Override
    public void loadSpecialMissions(Map tags, boolean clear) {
        if (model != null)
            ((CollectContract.Model) model).loadStatistics(tags, clear);
    }

    /**
     * An empty collect result triggers a fresh loadCollect on the model rather than any call to
     * the screen.
     */
    @Override
    public void showCollectEmpty() {
        if (model != null)
            ((CollectContract.Model) model).loadCollect();
    }
}
