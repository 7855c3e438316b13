/*
 * Forwards record requests to a SimplePresenter model and passes each result to the view, with a
 * null check before every call.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.SimpleResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.BannerContract;
import com.fy.information.mvp.presenter.content.SimplePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Forwards record requests to a SimplePresenter model and returns each SimpleResult to the view.
 */
public class PushPresenter extends BasePresenter implements BannerContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public PushPresenter(BannerContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * Records are requested through the model's loadSimple, with the map unchanged.
     */
    @Override
    public void loadRecords(Map map) {
        if (model != null) {
            ((BannerContract.Model) model).loadSimple(map);
        }
    }

    /**
     * The result reaches the view as onRecordsLoaded.
     */
    @Override
    public void showSimple(SimpleResult pushBean) {
        if (getView() != null) {
            ((BannerContract.Presenter) getView()).onRecordsLoaded(pushBean);
        }
    }

    /**
     * Creates a new SimplePresenter around this presenter.
     */
    public BannerContract.Model buildModel() {
        return new SimplePresenter(this);
    }
}
