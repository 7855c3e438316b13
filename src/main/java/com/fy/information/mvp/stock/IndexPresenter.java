/*
 * Forwards report requests from a ReportCallback view to a NoticePresenter model and passes the
 * RankingData response back to the view; each side is skipped while null.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ReportContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.NoticePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class IndexPresenter extends BasePresenter implements ReportContract.ReportView {


    public IndexPresenter(ReportContract.ReportCallback callback) {
        super(callback);
    }

    @Override
    public void showReportParams(Map params) {
        if (model != null) {
            ((ReportContract.ReportPresenter) model).loadReport(params);
        }
    }

    @Override
    public void showReport(ApiResponse<ApiResponse.RankingData> result) {
        if (getView() != null)
            ((ReportContract.ReportCallback) getView()).onReportLoaded(result);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * Creates the model with this presenter as its ReportView; showReportParams casts model to
     * this type.
     */
    public ReportContract.ReportPresenter newModel() {
        return new NoticePresenter(this);
    }
}
