/*
 * Connects a points-shop view to a SubjectPresenter model with no state of its own. Three load
 * methods pass a map to the model, and three show methods pass a bean to the view under different
 * callback names. Each call is skipped when its target is null.
 */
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
 * Forwards the points shop's requests (points, goods types, game entry) to a SubjectPresenter
 * model, and hands the results back to the view.
 */
public class ChannelPresenter extends BasePresenter implements TopicContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ChannelPresenter(TopicContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * Points are requested through the model's loadSubjectDetail, with the map passed as is.
     */
    @Override
    public void loadPoints(Map map) {
        if (model != null) {
            ((TopicContract.Model) model).loadSubjectDetail(map);
        }
    }

    /**
     * Reaches the view as onIntegralLoaded.
     */
    @Override
    public void showSubjectDetail(PointsInfo pointsInfo) {
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onIntegralLoaded(pointsInfo);
        }
    }

    /**
     * Goods types are requested through loadSubjectList.
     */
    @Override
    public void loadCommodityTypes(Map map) {
        if (model != null) {
            ((TopicContract.Model) model).loadSubjectList(map);
        }
    }

    @Override
    public void showSubjectList(BaseListBean<GoodsTypeBean> baseResult) {
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onCommodityListLoaded(baseResult);
        }
    }

    /**
     * Game info is requested through loadSubjectItems.
     */
    @Override
    public void loadGameInfo(Map map) {
        if (model != null) {
            ((TopicContract.Model) model).loadSubjectItems(map);
        }
    }

    @Override
    public void showSubjectItems(BannerBean bannerBean) {
        if (getView() != null) {
            ((TopicContract.Presenter) getView()).onGameLoaded(bannerBean);
        }
    }

    /**
     * Each call builds a new SubjectPresenter, handing it this presenter.
     */
    public TopicContract.Model buildModel() {
        return new SubjectPresenter(this);
    }
}
