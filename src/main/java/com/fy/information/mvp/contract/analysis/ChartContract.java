/*
 * Declares the chart screen's view, presenter and callback roles. The presenter takes a raw
 * parameter map. The callback and the view carry the same ApiResponse of ChartSeries, so a loaded
 * result can go from one to the other without conversion.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

public interface ChartContract {

    interface ChartView extends BaseView {
        void showChartParams(Map params);

        void showChart(ApiResponse<ApiResponse.ChartSeries> response);
    }

    interface ChartPresenter extends BasePresenter {
        void loadChart(Map params);
    }

    interface ChartCallback extends BaseErrorView {
        void onChartLoaded(ApiResponse<ApiResponse.ChartSeries> response);
    }
}
