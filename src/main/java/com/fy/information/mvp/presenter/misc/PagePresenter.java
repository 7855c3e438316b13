/*
 * Passes video list requests to a PagedNewsPresenter model and hands each page or error to the
 * video view. Each call is skipped when the model or view is null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.VideoContract;
import com.fy.information.mvp.presenter.content.PagedNewsPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class PagePresenter extends BasePresenter implements VideoContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public PagePresenter(VideoContract.Presenter viewCallback) {
        super(viewCallback);
    }

    @Override
    public void showVideoList(Map map) {
        if (model != null) {
            ((VideoContract.Model) model).loadVideos(map);
        }
    }

    /**
     * The int biz reaches onVideos unchanged alongside the page.
     */
    @Override
    public void showVideos(BaseListBean<GoodsBean> baseResult, int biz) {
        if (getView() != null) {
            ((VideoContract.Presenter) getView()).onVideos(baseResult, biz);
        }
    }

    /**
     * Errors reach the view as onError, not under a name matching this method.
     */
    @Override
    public void showError2(Throwable th) {
        if (getView() != null) {
            ((VideoContract.Presenter) getView()).onError(th);
        }
    }

    /**
     * Builds a new PagedNewsPresenter around this presenter.
     */
    public VideoContract.Model buildModel() {
        return new PagedNewsPresenter(this);
    }
}
