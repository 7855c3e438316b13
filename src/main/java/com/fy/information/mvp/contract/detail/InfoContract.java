/*
 * Declares the company-info roles, with InfoPresenter.loadInfo(code) as the request. InfoView
 * shows a company name, a CompanyDetailResponse.CompanyDetail or an error message. InfoErrorView
 * offers the same detail and message as fallbacks.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.CompanyDetailResponse;
import com.fy.information.mvp.contract.base.BaseContract;

public interface InfoContract {

    interface InfoView extends BaseContract.BaseView {
        void showInfo(String companyName);

        void showInfoItem(CompanyDetailResponse.CompanyDetail companyDetail);

        void showInfoError(String msg);
    }

    interface InfoPresenter extends BaseContract.BasePresenter {
        void loadInfo(String code);
    }

    interface InfoErrorView extends BaseContract.BaseErrorView {
        void showInfoErrorItem(CompanyDetailResponse.CompanyDetail companyDetail);

        void showInfoErrorMessage(String t);
    }
}
