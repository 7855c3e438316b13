package com.fy.information.mvp.presenter;

import com.fy.information.bean.ActionParam;
import com.fy.information.mvp.contract.ArticleContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

/**
 * Subclasses supply the view and model types and createModel; the article actions here use model
 * without a null check.
 */
public abstract class FeedPresenter<V extends ArticleContract.ArticleErrorView, M extends ArticleContract.ArticlePresenter>
        extends BasePresenter<V, M> implements ArticleContract.ArticleView {
    public FeedPresenter(V view) {
        super(view);
    }


    @Override
    public void showArticleState(boolean loading, ActionParam param) {
        // loading picks loadArticle, otherwise likeArticle; a call after onComplete throws
        // NullPointerException.
        if (loading) {
            model.loadArticle(param);
        } else {
            model.likeArticle(param);
        }
    }

    @Override
    public void showLikeState(boolean ok, ActionParam param) {
        // ok picks shareArticle, otherwise collectArticle.
        if (ok) {
            model.shareArticle(param);
        } else {
            model.collectArticle(param);
        }
    }

    /**
     * Each callback maps to a differently named view method: showArticle to showCollectError,
     * showLike to showArticleError, showCollect to showLikeError.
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
