/*
 * Declares the share-pledge roles, with PledgePresenter.loadPledge(code, count) as the request.
 * PledgeView shows StockPledge lists or an error message and reports a count overall or per code.
 * PledgeErrorView hides the error, sets items with an isFailure flag, or shows a message.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface PledgeContract {

    interface PledgeView extends BaseContract.BaseView {
        int getPledgeCount();

        int getPledgeCountBy(String code);

        void showPledge(List<F10OverviewBean.StockPledge> list);

        void showPledgeError(String message);
    }

    interface PledgePresenter extends BaseContract.BasePresenter {
        void loadPledge(String code, int count);
    }

    interface PledgeErrorView extends BaseContract.BaseErrorView {
        void hidePledgeError();

        void setPledgeErrorItems(List<F10OverviewBean.StockPledge> list, boolean isFailure);

        void showPledgeErrorMessage(String msg);
    }
}
