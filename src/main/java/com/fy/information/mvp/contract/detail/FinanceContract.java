/*
 * Declares the finance roles, with FinancePresenter.loadFinance(code, page) as the request.
 * FinanceView shows FinanceItem lists or an error message and reports a count overall or per code.
 * FinanceErrorView hides the error, sets items with an isFailure flag, or shows a message.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.FinanceBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface FinanceContract {

    interface FinanceView extends BaseContract.BaseView {
        int getFinanceCount();

        int getFinanceCountBy(String code);

        void showFinance(List<FinanceBean.FinanceItem> items);

        void showFinanceError(String message);
    }

    interface FinancePresenter extends BaseContract.BasePresenter {
        void loadFinance(String code, int page);
    }

    interface FinanceErrorView extends BaseContract.BaseErrorView {
        void hideFinanceError();

        void setFinanceErrorItems(List<FinanceBean.FinanceItem> list, boolean isFailure);

        void showFinanceErrorMessage(String msg);
    }
}
