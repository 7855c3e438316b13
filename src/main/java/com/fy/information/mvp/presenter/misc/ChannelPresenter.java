package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.TopicContract;
import com.fy.information.mvp.presenter.content.SubjectPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Forwards channel load, save and delete requests to a SubjectPresenter model, and hands channel
 * and notice results back to the view.
 */
public class ChannelPresenter extends BasePresenter implements TopicContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ChannelPresenter(TopicContract.Presenter viewCallback) {
        super(viewCallback);
    }

    @Override
    public void loadChannel(Map map) {
        // Every request is dropped while no model is set.
        if (model != null) {
            ((TopicContract.Model) model).loadChannel(map);
        }
    }

    @Override
    public void showChannel(PointsInfo pointsInfo) {
        // Every result is discarded when no view is attached.
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onChannel(pointsInfo);
        }
    }

    @Override
    public void saveChannel(Map map) {
        if (model != null) {
            ((TopicContract.Model) model).saveChannel(map);
        }
    }

    @Override
    public void showChannels(BaseListBean<GoodsTypeBean> baseResult) {
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onChannels(baseResult);
        }
    }

    @Override
    public void deleteChannel(Map map) {
        if (model != null) {
            ((TopicContract.Model) model).deleteChannel(map);
        }
    }

    @Override
    public void showNotice(BannerBean bannerBean) {
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onNotice(bannerBean);
        }
    }

    public TopicContract.Model buildModel() {
        return new SubjectPresenter(this);
    }
}
