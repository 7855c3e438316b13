/*
 * Groups the article-list roles as nested interfaces: requests for one article, a list or its next
 * page carry a raw parameter map, list requests also carry an int page type, and replies return
 * through show callbacks.
 */
package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface ArticleListContract {
    interface ArticleViewContract extends BaseContract.BaseView {
        void loadArticle(Map params);

        void loadArticleList(Map params, int pageType);

        void loadMoreArticleList(Map params, int pageType);
    }

    interface ArticleModelContract extends BaseContract.BaseErrorView {
        void loadArticle(Map params);

        void showArticleResult(EmptyResult result);

        void loadArticleList(Map params, int pageType);

        void loadMoreArticleList(Map params, int pageType);

        void showArticleGroups(RelationGroupBean result);

        void showMoreArticleResult(EmptyResult result);
    }

    interface ArticlePresenterContract extends BaseContract.BasePresenter {
        void showArticleResult(EmptyResult result);

        void showArticleGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showArticleResult, so the method called, not the payload type,
         * tells a next-page reply from a single-article one.
         */
        void showMoreArticleResult(EmptyResult result);
    }

}
