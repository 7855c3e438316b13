/*
 * View2 has three raw-Map requests: loadPoints, loadCommodityTypes and loadGameInfo. Model has
 * three Map loads whose Subject names match View2's show methods. The three results are
 * PointsInfo, BaseListBean<GoodsTypeBean> and BannerBean. Each one reaches a Presenter on...Loaded
 * callback and the View2 show method of the same type.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Points shop contract (IntegralShoppingmallFragment → ChannelPresenter → SubjectPresenter).
 * View2 is the presenter: the screen's requests and the model's results. Presenter is the screen.
 */
public interface TopicContract {

    interface View2 extends BaseContract.BaseView{

        void loadPoints(Map params);

        void loadCommodityTypes(Map params);

        void loadGameInfo(Map params);

        void showSubjectDetail(PointsInfo pointsInfo);

        void showSubjectList(BaseListBean<GoodsTypeBean> goodsTypeBeans);

        void showSubjectItems(BannerBean bannerBean);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onIntegralLoaded(PointsInfo pointsInfo);

        void onCommodityListLoaded(BaseListBean<GoodsTypeBean> response);

        /**
         * The BannerBean comes alone here, without the position int that OrderContract pairs it
         * with.
         */
        void onGameLoaded(BannerBean response);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadSubjectDetail(Map params);

        void loadSubjectList(Map params);

        void loadSubjectItems(Map params);

    }

}
