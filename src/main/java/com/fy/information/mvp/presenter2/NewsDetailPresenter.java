/*
 * Relays company detail between a view and a CompanyPresenter model: showInfoError passes its
 * string to the model's loadInfo, while showInfoItem and showInfo forward a CompanyDetail or a
 * message to the view's showInfoErrorItem and showInfoErrorMessage.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.CompanyDetailResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.InfoContract;
import com.fy.information.mvp.model.freeoption.CompanyPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class NewsDetailPresenter extends BasePresenter implements InfoContract.InfoView {

    public NewsDetailPresenter(InfoContract.InfoErrorView infoUI) {
        super(infoUI);
    }

    public InfoContract.InfoPresenter buildRequestModel() {
        return new CompanyPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    @Override
    public void showInfoItem(CompanyDetailResponse.CompanyDetail detail) {
        // Both view callbacks are skipped when no view is attached.
        if (getView() == null)return;
        ((InfoContract.InfoErrorView) getView()).showInfoErrorItem(detail);

    }

    @Override
    public void showInfo(String detail) {
        if (getView() == null)return;
        ((InfoContract.InfoErrorView) getView()).showInfoErrorMessage(detail);

    }

    /**
     * Goes straight to the model without checking the view, since no view call is made.
     */
    @Override
    public void showInfoError(String detail) {
        ((InfoContract.InfoPresenter) model).loadInfo(detail);
    }
}
