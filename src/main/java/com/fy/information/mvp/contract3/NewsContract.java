package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Risk special detail: RiskSpecialDetailFragment → ChannelTabPresenter → PunditRecommendPresenter.
 */
public interface NewsContract {
    /** The presenter: asked by the view, answered by the model. */
    interface NewsViewContract extends BaseContract.BaseView {
        void loadPunditRecommend(Map params);

        void loadPunditRecommendList(Map params, int pageType);

        void loadPunditRecommendHistory(Map params, int pageType);

        void showRelationGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showHistory, so the method called, not the payload type,
         * tells the two results apart.
         */
        void showFeed(EmptyResult result);

        void showHistory(EmptyResult result);
    }

    /** The view. */
    interface NewsModelContract extends BaseContract.BaseErrorView {
        void onDetailLoaded(RelationGroupBean result);

        void onCollected(EmptyResult result);

        void onCollectCanceled(EmptyResult result);
    }

    /** The model. */
    interface NewsPresenterContract extends BaseContract.BasePresenter {
        void loadPunditRecommend(Map params);

        void loadPunditRecommendList(Map params, int pageType);

        void loadPunditRecommendHistory(Map params, int pageType);
    }

}
