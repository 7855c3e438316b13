package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Topic screen contract. Banner, header and types arrive through Presenter, while list loads go
 * through Model with raw Maps.
 */
public interface TopicContract {

    interface View2 extends BaseContract.BaseView{

        void showTopicBanner(BannerBean newsTopicBanners);

        void showTopicHeader(PointsInfo infoPointsInfos);

        void showTopicList(Map newsTopicInfos);

        void showTopicRefresh(Map newsTopicRefreshInfos);

        void showTopicMore(Map newsTopicMoreInfos);

        /**
         * The only list-typed payload in View2; the other methods take a single bean or a raw Map.
         */
        void showTopicTypes(BaseListBean<GoodsTypeBean> goodsTypeBeans);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onTopicBanner(BannerBean newsTopicBanners);

        void onTopicHeader(PointsInfo infoPointsInfos);

        void onTopicTypes(BaseListBean<GoodsTypeBean> newsTopicTypes);

    }

    /**
     * Refresh and load-more each take their own Map, matching showTopicRefresh and showTopicMore.
     */
    interface Model extends BaseContract.BasePresenter{

        void loadTopics(Map newsTopicInfos);

        void refreshTopics(Map newsTopicRefreshInfos);

        void loadMoreTopics(Map newsTopicMoreInfos);

    }

}
