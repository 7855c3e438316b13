/*
 * Sends points and points-record requests to a ListPresenter model and relays the results to the
 * view, with a null check before each call and no stored state.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.RankContract;
import com.fy.information.mvp.presenter.content.ListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Forwards the points and points-record requests to a ListPresenter model, and passes the
 * results back to the view.
 */
public class FeedPresenter extends BasePresenter implements RankContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public FeedPresenter(RankContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * Points are requested through the model's loadCategories.
     */
    @Override
    public void loadPoints(Map map) {
        if (model != null) {
            ((RankContract.Model) model).loadCategories(map);
        }
    }

    /**
     * The result reaches the view as onPointsLoaded.
     */
    @Override
    public void showCategories(BaseInstanceBean<AddressPageBean> baseInstanceBean) {
        if (getView() != null) {
            ((RankContract.Presenter) getView()).onPointsLoaded(baseInstanceBean);
        }
    }

    /**
     * Records are requested through the model's loadPagedList, with the map passed unchanged.
     */
    @Override
    public void loadRecords(Map map) {
        if (model != null) {
            ((RankContract.Model) model).loadPagedList(map);
        }
    }

    /**
     * The int argument goes to onRecordsLoaded with the records, unchanged.
     */
    @Override
    public void showPagedList(BaseListBean<IntegralRecord> baseResult, int i) {
        if (getView() != null) {
            ((RankContract.Presenter) getView()).onRecordsLoaded(baseResult, i);
        }
    }

    /**
     * Creates a new ListPresenter around this presenter.
     */
    public RankContract.Model buildModel() {
        return new ListPresenter(this);
    }
}
