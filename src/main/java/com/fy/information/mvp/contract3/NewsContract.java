package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface NewsContract {
    interface NewsViewContract extends BaseContract.BaseView {
        void loadNews(Map params);

        void loadNewsList(Map params, int pageType);

        void loadMoreNewsList(Map params, int pageType);
    }

    /**
     * Each request here also appears on the view side. The three show methods match the presenter
     * side one to one.
     */
    interface NewsModelContract extends BaseContract.BaseErrorView {
        void loadNews(Map params);

        void showNewsResult(EmptyResult result);

        void loadNewsList(Map params, int pageType);

        void loadMoreNewsList(Map params, int pageType);

        void showNewsGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showNewsResult, so the method called, not the payload type,
         * tells the two results apart.
         */
        void showMoreNewsResult(EmptyResult result);
    }

    interface NewsPresenterContract extends BaseContract.BasePresenter {
        void showNewsResult(EmptyResult result);

        void showNewsGroups(RelationGroupBean result);

        void showMoreNewsResult(EmptyResult result);
    }

}
