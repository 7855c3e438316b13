/*
 * Passes a report from the view to a ResetPasswordPresenter model and sends the outcome back.
 * showReportResult submits the comment id and reason. showReportItem sends a message to
 * onReportError, and showReportEmpty sends onReportDone.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.ReportContract;
import com.fy.information.mvp.model.mine.ResetPasswordPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class AccountPresenter2 extends BasePresenter implements ReportContract.View2 {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public AccountPresenter2(ReportContract.Presenter presenter) {
        super(presenter);
    }

    public ReportContract.Model newModel() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void showReportResult(String commentId, String reason) {
        ((ReportContract.Model) model).submitReport(commentId, reason);
    }

    @Override
    public void showReportItem(String message) {
        if (getView()!=null) {
            ((ReportContract.Presenter) getView()).onReportError(message);
        }
    }

    @Override
    public void showReportEmpty() {
        if (getView()!=null) {
            ((ReportContract.Presenter) getView()).onReportDone();
        }
    }
}
