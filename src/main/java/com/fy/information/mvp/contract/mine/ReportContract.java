/*
 * Submits a report as two Strings through Model.submitReport. View2 shows the item with or without
 * its type, and Presenter receives either a String error in onReportError or a bare onReportDone.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

public interface ReportContract {

    interface View2 extends BaseContract.BaseView{

        void showReportItem(String reportItem);

        void showReportResult(String reportItem, String type);

        void showReportEmpty();
    }

    interface Presenter extends BaseContract.BaseErrorView {

        void onReportError(String errorMsg);

        void onReportDone();

    }

    interface Model extends BaseContract.BasePresenter{

        void submitReport(String reportItem, String reportType);
    }

}
