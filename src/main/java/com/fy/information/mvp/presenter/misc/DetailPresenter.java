/*
 * Forwards gallery page requests to a PagedArticlePresenter model and passes each page or error to
 * the gallery view, skipping any call whose target is null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.GalleryContract;
import com.fy.information.mvp.presenter.content.PagedArticlePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class DetailPresenter extends BasePresenter implements GalleryContract.View2 {

    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public DetailPresenter(GalleryContract.Presenter viewCallback) {
        super(viewCallback);
    }

    @Override
    public void showGalleryList(Map map) {
        if (model != null) {
            ((GalleryContract.Model) model).loadGallery(map);
        }
    }

    /**
     * The int biz goes to onGallery unchanged with the page; this presenter gives it no meaning.
     */
    @Override
    public void showGallery(BaseListBean<GoodsBean> baseResult, int biz) {
        if (getView() != null) {
            ((GalleryContract.Presenter) getView()).onGallery(baseResult, biz);
        }
    }

    /**
     * The Throwable is passed to the view as is.
     */
    @Override
    public void showGalleryError(Throwable th) {
        if (getView() != null) {
            ((GalleryContract.Presenter) getView()).onGalleryError(th);
        }
    }

    /**
     * Each call makes a new PagedArticlePresenter around this presenter.
     */
    public GalleryContract.Model buildModel() {
        return new PagedArticlePresenter(this);
    }
}
