package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Live screen contract. Banner, home and header come through Presenter, while list, refresh and
 * more go through Model with raw Maps.
 */
public interface LiveContract {

    interface View2 extends BaseContract.BaseView{

        void showLiveBanner(BannerBean infoAdvertContents);

        /**
         * HomeListBean is passed whole; splitting it is left to the view.
         */
        void showLiveHome(HomeListBean newsLives);

        void showLiveHeader(PointsInfo infoPointsInfos);

        void showLiveList(Map newsLiveInfos);

        void showLiveRefresh(Map newsLiveRefreshInfos);

        void showLiveMore(Map newsLiveMoreInfos);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onLiveBanner(BannerBean infoAdvertContents);

        void onLiveHome(HomeListBean newsLives);

        void onLiveHeader(PointsInfo infoPointsInfos);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Each of the three loads has a same-named View2 show method that takes its Map.
         */
        void loadLive(Map newsLiveInfos);

        void refreshLive(Map newsLiveRefreshInfos);

        void loadMoreLive(Map newsLiveMoreInfos);

    }

}
