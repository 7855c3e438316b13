/*
 * View2's three Map requests (getMissions, getReward, requestGame) match Model's three Map loads
 * in count. Each View2 show method takes the same payload as one Presenter callback: HomeListBean,
 * PointsInfo or BannerBean.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Monthly missions contract (MonthMissionFragment → ProfileAddressPresenter → HomeDataPresenter).
 * View2 is the presenter, Presenter the screen.
 */
public interface LiveContract {

    interface View2 extends BaseContract.BaseView{

        void getMissions(Map params);

        void getReward(Map params);

        void requestGame(Map params);

        void showHomeList(HomeListBean missions);

        void showPointsInfo(PointsInfo pointsInfo);

        void showBanner(BannerBean bannerBean);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onMissionListLoaded(HomeListBean missions);

        void onSignSuccess(PointsInfo pointsInfo);

        /**
         * Unlike OrderContract's onGameResult, no position int comes with the BannerBean.
         */
        void onGameResult(BannerBean bannerBean);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadHome(Map params);

        void loadDetail(Map params);

        void loadBanner(Map params);

    }

}
