/*
 * Defines the article actions that several list and detail contracts build on. The presenter
 * starts collect, uncollect, thumbs-up and cancel requests from an ActionParam. The view shows
 * each result and its state, and the error view has one error callback per action.
 */
package com.fy.information.mvp.contract;

import com.fy.information.bean.ActionParam;
import com.fy.information.mvp.contract.base.BaseContract;

public interface ArticleContract {

    interface ArticleView extends BaseContract.BaseView {
        void showArticle();

        void showArticleState(boolean visible, ActionParam params);

        void showLike();

        void showLikeState(boolean visible, ActionParam params);

        void showShare();

        void showCollect();
    }

    interface ArticlePresenter extends BaseContract.BasePresenter {
        void uncollectArticle(ActionParam params);

        void collectArticle(ActionParam params);

        void cancelThumbsUpArticle(ActionParam params);

        void thumbsUpArticle(ActionParam params);
    }

    interface ArticleErrorView extends BaseContract.BaseErrorView {
        void showArticleError();

        void showLikeError();

        void showShareError();

        void showCollectError();
    }
}
