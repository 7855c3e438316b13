/*
 * Presents a company relation risk list. showCompanyList and showCompanyDetail forward parameters
 * to the model, and result methods pass headers and items to the CompanyCallback view. showError
 * tags each failure with a fixed path string, plus a flag derived from the last sort value.
 */
package com.fy.information.mvp.presenter.home;

import com.fy.information.bean.InformationList;
import com.fy.information.bean.RelationResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.CompanyContract;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.Map;

public class RelationRiskPresenter extends FeedPresenter implements CompanyContract.CompanyView {
    /**
     * Holds the last sort parameter. The empty starting value keeps showError's flag true until
     * showCompanyDetail stores a different value.
     */
    private String sortName = "";

    public RelationRiskPresenter(CompanyContract.CompanyCallback callback) {
        super(callback);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public CompanyContract.CompanyPresenter newModel() {
        // Fully qualified because the simple name FeedPresenter already refers to the imported
        // superclass.
        return new com.fy.information.mvp.model.home.FeedPresenter(this);
    }

    @Override
    public void showCompanyList(Map params, int page) {
        if (model != null) {
            ((CompanyContract.CompanyPresenter) model).loadCompany(params, page);
        }
    }

    @Override
    public void showCompanyHeader(RelationResult headerBean) {
        if (getView() != null)
            ((CompanyContract.CompanyCallback) getView()).onCompanyHeader(headerBean);
    }

    @Override
    public void showCompanyDetail(Map params, int type) {
        // Stored before the null check on model, so the error flag changes even when no request is
        // sent.
        sortName = ((String) params.get("sort"));
        if (model != null) {
            ((CompanyContract.CompanyPresenter) model).refreshCompany(params, type);
        }
    }

    @Override
    public void showCompanyItem(InformationList data, String tip) {
        if (getView() != null)
            ((CompanyContract.CompanyCallback) getView()).onCompanyItem(data, tip);
    }
    @Override
    public void showError(Throwable throwable) {
        if (getView() != null)
            ((CompanyContract.CompanyCallback) getView()).showErrorWithTag(throwable, "special/relationCompanyRiskListV2", sortName.equals(""));
    }

}
