/*
 * Sends goods detail requests to a content.ConfigPresenter model and hands each result to the
 * view; each step is skipped if its target is null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ImageContract;
import com.fy.information.mvp.presenter.content.ConfigPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Sends goods detail requests to its model (content.ConfigPresenter) and hands each result back to the view unchanged.
 */
public class ListingPresenter extends BasePresenter implements ImageContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ListingPresenter(ImageContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * Requests the images through loadImages with the map unchanged.
     */
    @Override
    public void showImageList(Map map) {
        if (model != null) {
            ((ImageContract.Model) model).loadImages(map);
        }
    }

    @Override
    public void showImages(BaseInstanceBean<GoodsDetailBean> baseInstanceBean) {
        if (getView() != null) {
            ((ImageContract.Presenter) getView()).onImages(baseInstanceBean);
        }
    }

    /**
     * Each call builds a new content.ConfigPresenter around this presenter.
     */
    public ImageContract.Model buildModel() {
        return new ConfigPresenter(this);
    }
}
