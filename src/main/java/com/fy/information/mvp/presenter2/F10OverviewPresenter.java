/*
 * Relays company overview data between a view and the model-side F10OverviewPresenter:
 * showOverview sends the detail string to the model's loadOverview, while showOverviewItem and
 * showOverviewError pass incoming data and messages on to the view.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.OverviewContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class F10OverviewPresenter extends BasePresenter implements OverviewContract.OverviewView {

    public F10OverviewPresenter(OverviewContract.OverviewErrorView overviewUI) {
        super(overviewUI);
    }

    public OverviewContract.OverviewPresenter buildRequestModel() {
        // The fully qualified name is needed because this class has the same simple name,
        // F10OverviewPresenter.
        return new com.fy.information.mvp.model.freeoption.F10OverviewPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    @Override
    public void showOverview(String detail) {
        ((OverviewContract.OverviewPresenter) model).loadOverview(detail);
    }

    @Override
    public void showOverviewItem(F10OverviewBean.OverviewData detail) {
        // Callbacks that arrive with no view attached are ignored.
        if (getView() == null)return;
        ((OverviewContract.OverviewErrorView) getView()).showOverviewErrorItem(detail);

    }

    @Override
    public void showOverviewError(String detail) {
        if (getView() == null)return;
        ((OverviewContract.OverviewErrorView) getView()).showOverviewErrorMessage(detail);

    }
}
