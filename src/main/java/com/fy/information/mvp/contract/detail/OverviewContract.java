/*
 * Declares the overview roles, with OverviewPresenter.loadOverview(type) as the request.
 * OverviewView shows a string, an F10OverviewBean.OverviewData item or an error message.
 * OverviewErrorView offers the item and the message as fallbacks.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;

public interface OverviewContract {

    interface OverviewPresenter extends BaseContract.BasePresenter {
        void loadOverview(String type);
    }

    interface OverviewView extends BaseContract.BaseView {
        void showOverview(String overview);

        void showOverviewItem(F10OverviewBean.OverviewData overviewItem);

        void showOverviewError(String msg);
    }

    interface OverviewErrorView extends BaseContract.BaseErrorView {
        void showOverviewErrorItem(F10OverviewBean.OverviewData overviewItem);

        void showOverviewErrorMessage(String msg);
    }
}
