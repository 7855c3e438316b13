/*
 * Abstract base for article-feed presenters. It flips an article's collect or thumbs-up state
 * through the model and relays the model's four failure callbacks to the view. The boolean given
 * to each state method is the current state, so the opposite action is requested.
 */
package com.fy.information.mvp.presenter;

import com.fy.information.bean.ActionParam;
import com.fy.information.mvp.contract.ArticleContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

public abstract class FeedPresenter<V extends ArticleContract.ArticleErrorView, M extends ArticleContract.ArticlePresenter>
        extends BasePresenter<V, M> implements ArticleContract.ArticleView {
    public FeedPresenter(V view) {
        super(view);
    }


    @Override
    public void showArticleState(boolean loading, ActionParam param) {
        // true (currently collected) picks uncollectArticle, otherwise collectArticle; a call after onComplete throws
        // NullPointerException.
        if (loading) {
            model.uncollectArticle(param);
        } else {
            model.collectArticle(param);
        }
    }

    @Override
    public void showLikeState(boolean ok, ActionParam param) {
        // true (currently thumbed up) picks cancelThumbsUpArticle, otherwise thumbsUpArticle.
        if (ok) {
            model.cancelThumbsUpArticle(param);
        } else {
            model.thumbsUpArticle(param);
        }
    }

    /**
     * Each of the four relays below forwards to one view error method whose name differs from its
     * own, for example showLike reaches showArticleError, and does nothing when getView() returns
     * null.
     */
    @Override
    public void showArticle() {
        if (getView() != null) {
            getView().showCollectError();
        }
    }

    @Override
    public void showLike() {
        if (getView() != null) {
            getView().showArticleError();
        }
    }

    @Override
    public void showCollect() {
        if (getView() != null) {
            getView().showLikeError();
        }
    }

    @Override
    public void showShare() {
        if (getView() != null) {
            getView().showShareError();
        }
    }
}
