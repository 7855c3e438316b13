/*
 * Declares the dividend roles, with DividendPresenter.loadDividend(code, count) as the request.
 * DividendView shows a list of F10 sections or an error message and reports a count overall or per
 * code. DividendErrorView hides its error, sets items with an isFailure flag, or shows a message.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface DividendContract {

    interface DividendView extends BaseContract.BaseView {
        int getDividendCount();

        int getDividendCountBy(String code);

        void showDividend(List<F10OverviewBean.F10Section> list);

        void showDividendError(String message);
    }

    interface DividendPresenter extends BaseContract.BasePresenter {
        void loadDividend(String code, int count);
    }

    interface DividendErrorView extends BaseContract.BaseErrorView {
        void hideDividendError();

        void setDividendErrorItems(List<F10OverviewBean.F10Section> list, boolean isFailure);

        void showDividendErrorMessage(String t);
    }
}
