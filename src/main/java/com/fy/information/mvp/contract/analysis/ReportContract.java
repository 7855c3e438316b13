/*
 * Declares the report screen's roles. The presenter loads from a raw map, and the callback and
 * view share the same ApiResponse of RankingData type, so a loaded report can go from callback to
 * view unchanged.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

public interface ReportContract {

    interface ReportView extends BaseView {
        void showReportParams(Map params);

        void showReport(ApiResponse<ApiResponse.RankingData> response);
    }

    interface ReportPresenter extends BasePresenter {
        void loadReport(Map params);
    }

    interface ReportCallback extends BaseErrorView {
        void onReportLoaded(ApiResponse<ApiResponse.RankingData> response);
    }
}
