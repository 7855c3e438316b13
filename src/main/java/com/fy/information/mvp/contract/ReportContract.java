/*
 * Declares report view, presenter and error-view roles that add no methods to the ones inherited
 * from BaseContract.
 */
package com.fy.information.mvp.contract;

import com.fy.information.mvp.contract.base.BaseContract;

public interface ReportContract {

    interface ReportView extends BaseContract.BaseView {
    }

    interface ReportPresenter extends BaseContract.BasePresenter {
    }

    interface ReportErrorView extends BaseContract.BaseErrorView {
    }
}
