/*
 * Passes list, load-more and refresh requests from an article view to a ContentPresenter model,
 * and passes banner, comment and detail results back to the view callback. No state is kept: each
 * method makes one call and skips it if the model or view is null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ArticleContract;
import com.fy.information.mvp.presenter.content.ContentPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ConfigPresenter extends BasePresenter implements ArticleContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ConfigPresenter(ArticleContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * The map reaches loadList untouched; showMore and showRefresh follow the same path to
     * loadMore and refresh.
     */
    @Override
    public void showList(Map map) {
        if (model != null) {
            ((ArticleContract.Model) model).loadList(map);
        }
    }

    /**
     * Result methods cast getView() to ArticleContract.Presenter, so the view must implement it.
     */
    @Override
    public void showBanner(MissionBean missionBean) {
        if (getView() != null) {
            ((ArticleContract.Presenter) getView()).onBanner(missionBean);
        }
    }

    @Override
    public void showMore(Map map) {
        if (model != null) {
            ((ArticleContract.Model) model).loadMore(map);
        }
    }

    @Override
    public void showComments(UserInfoResponse userInfoResponse) {
        if (getView() != null) {
            ((ArticleContract.Presenter) getView()).onComments(userInfoResponse);
        }
    }

    @Override
    public void showRefresh(Map map) {
        if (model != null) {
            ((ArticleContract.Model) model).refresh(map);
        }
    }

    @Override
    public void showDetail(BannerBean bannerBean) {
        if (getView() != null) {
            ((ArticleContract.Presenter) getView()).onDetail(bannerBean);
        }
    }

    /**
     * Builds a new ContentPresenter around this presenter each time it is called.
     */
    public ArticleContract.Model buildModel() {
        return new ContentPresenter(this);
    }
}
