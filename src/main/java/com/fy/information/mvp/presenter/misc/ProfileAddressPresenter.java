/*
 * Forwards three kinds of request from a screen to a HomeDataPresenter model and three kinds of
 * result back. getMissions loads the home list, getReward loads a detail and requestGame loads a
 * banner. Results arrive through showHomeList, showPointsInfo and showBanner and reach the screen
 * as onMissionListLoaded, onSignSuccess and onGameResult. Each result is dropped while getView()
 * returns null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.LiveContract;
import com.fy.information.mvp.presenter.content.HomeDataPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ProfileAddressPresenter extends BasePresenter implements LiveContract.View2 {

    public ProfileAddressPresenter(LiveContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public LiveContract.Model newModel() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void showPointsInfo(PointsInfo sInfo) {
        if (getView() != null)
            ((LiveContract.Presenter) getView()).onSignSuccess(sInfo);
    }

    @Override
    public void showHomeList(HomeListBean responseBean) {
        if (getView() != null)
            ((LiveContract.Presenter) getView()).onMissionListLoaded(responseBean);
    }

    @Override
    public void showBanner(BannerBean data) {
        if (getView() != null)
            ((LiveContract.Presenter) getView()).onGameResult(data);
    }

    @Override
    public void getMissions(Map tags) {
        if (model != null)
            ((LiveContract.Model) model).loadHome(tags);
    }

    /**
     * The guard is on tags rather than on model: a null map skips the load, and any other map goes
     * straight to loadDetail.
     */
    @Override
    public void getReward(Map tags) {
        if (tags != null)
            ((LiveContract.Model) model).loadDetail(tags);
    }

    @Override
    public void requestGame(Map tags) {
        if (model != null)
            ((LiveContract.Model) model).loadBanner(tags);
    }
}
